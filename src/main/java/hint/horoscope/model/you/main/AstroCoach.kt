package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import k.h.c.y.c

@Keep
data class AstroCoach(@c("aspects") val aspects: List<Aspect>, @c("planets") val planets: List<Planet>): Serializable
