package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class YouAstrocoachServerResponse(
		@u2bd("you") val you: YouResponse,
		@u2bd("natalChart") val natalChart: NatalChartData
)
