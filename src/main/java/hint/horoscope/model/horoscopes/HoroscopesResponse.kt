/*
 * Wraps the list of horoscopes found under the JSON key data.
 */
package hint.horoscope.model.horoscopes

import com.google.gson.annotations.SerializedName

data class HoroscopesResponse(

        @SerializedName("data")
        val data: List<Horoscope>
)
