/*
 * Wraps the GeoPrediction results found under the JSON key predictions.
 */
package hint.horoscope.model.geo

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("predictions")
    val predictions: List<GeoPrediction>
)
