package hint.horoscope.model.geo

import com.google.gson.annotations.SerializedName as u2bd

data class GeoPrediction(
    @u2bd("description")
    val description: String,
    @u2bd("place_id")
    val placeId: String,
    @u2bd("address")
    val address: GeoAddress,
)
