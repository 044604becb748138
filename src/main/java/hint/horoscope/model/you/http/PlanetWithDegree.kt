package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class PlanetWithDegree(
		@u2bd("name") val planet: String,
		@u2bd("position") val position: Float
)
