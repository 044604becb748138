package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

@Keep
data class AstroCoach(@c("aspects") val aspects: List<Aspect>, @c("planets") val planets: List<Planet>): Serializable
