/*
 * Pairs a name, read from JSON key "name" into planet, with a float position.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlanetWithDegree(
		@SerializedName("name") val planet: String,
		@SerializedName("position") val position: Float
)
