/*
 * Pairs a place search prediction's text and place ID with its nested GeoAddress.
 */
package hint.horoscope.model.geo

import com.google.gson.annotations.SerializedName

data class GeoPrediction(
    @SerializedName("description")
    val description: String,
    @SerializedName("place_id")
    val placeId: String,
    @SerializedName("address")
    val address: GeoAddress,
)
