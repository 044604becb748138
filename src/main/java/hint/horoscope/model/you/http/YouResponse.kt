package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class YouResponse(
		@u2bd("jupiter") val jupiter: YouServerPlanet?,
		@u2bd("mercury") val mercury: YouServerPlanet?,
		@u2bd("midheaven") val midheaven: YouServerPlanet?,
		@u2bd("moon") val moon: YouServerPlanet?,
		@u2bd("rising") val rising: YouServerPlanet?,
		@u2bd("sun") val sun: YouServerPlanet?,
		@u2bd("venus") val venus: YouServerPlanet?
)
