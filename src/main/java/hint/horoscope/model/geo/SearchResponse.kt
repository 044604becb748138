package hint.horoscope.model.geo

import hc.u2bd

data class SearchResponse(
    @u2bd("predictions")
    val predictions: List<GeoPrediction>
)
