/*
 * Seven nullable planet or point entries, each mapped by Gson from its own JSON key; a key missing
 * from the response leaves that property null.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class YouResponse(
		@SerializedName("jupiter") val jupiter: YouServerPlanet?,
		@SerializedName("mercury") val mercury: YouServerPlanet?,
		@SerializedName("midheaven") val midheaven: YouServerPlanet?,
		@SerializedName("moon") val moon: YouServerPlanet?,
		@SerializedName("rising") val rising: YouServerPlanet?,
		@SerializedName("sun") val sun: YouServerPlanet?,
		@SerializedName("venus") val venus: YouServerPlanet?
)
