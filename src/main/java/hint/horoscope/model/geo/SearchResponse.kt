package hint.horoscope.model.geo

import com.google.gson.annotations.SerializedName as u2bd

data class SearchResponse(
    @u2bd("predictions")
    val predictions: List<GeoPrediction>
)
