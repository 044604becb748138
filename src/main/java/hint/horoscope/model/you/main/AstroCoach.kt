/*
 * Groups the aspect and planet lists read from JSON; Java serialization also requires every
 * element to be serializable.
 */
package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class AstroCoach(@SerializedName("aspects") val aspects: List<Aspect>, @SerializedName("planets") val planets: List<Planet>): Serializable
