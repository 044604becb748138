/*
 * Gson fills three lists together: sign positions, house values as floats, and planet positions.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NatalChartData(
		@SerializedName("signs")
		val signs: List<SignWithDegree>,
		@SerializedName("houses")
		val houses: List<Float>,
		@SerializedName("planets")
		val planets: List<PlanetWithDegree>
)
