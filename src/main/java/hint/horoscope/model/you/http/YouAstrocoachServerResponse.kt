package hint.horoscope.model.you.http

import androidx.annotation.Keep
import hc.u2bd

@Keep
data class YouAstrocoachServerResponse(
		@u2bd("you") val you: YouResponse,
		@u2bd("natalChart") val natalChart: NatalChartData
)
