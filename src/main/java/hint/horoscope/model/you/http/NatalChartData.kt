package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class NatalChartData(
		@u2bd("signs")
		val signs: List<SignWithDegree>,
		@u2bd("houses")
		val houses: List<Float>,
		@u2bd("planets")
		val planets: List<PlanetWithDegree>
)
