/*
 * Wraps the "you" planet entries and natal chart data that Gson parses from one response object.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class YouAstrocoachServerResponse(
		@SerializedName("you") val you: YouResponse,
		@SerializedName("natalChart") val natalChart: NatalChartData
)
