/*
 * Groups a list of Aspect items under one HoroscopeType, with JSON keys type and aspects.
 */
package hint.horoscope.model.horoscopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Horoscope(

        @SerializedName("type")
        val type: HoroscopeType,

        @SerializedName("aspects")
        val aspects: List<Aspect>
) : Serializable
