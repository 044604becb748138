/*
 * Counts how often horoscopes, compatibility, planet info and details were shown, with a date;
 * each Gson key matches its property name, and the defaults are zero counts and the current time.
 */
package hint.horoscope.model.freemium

import androidx.annotation.Keep

import java.util.Date

import com.google.gson.annotations.SerializedName

@Keep
data class FreemiumStatistics(
    @SerializedName("showedHoroscopesCount")
    val showedHoroscopesCount: Int = 0,
    @SerializedName("showedCompatibilityCount")
    val showedCompatibilityCount: Int = 0,
    @SerializedName("showedPlanetInfoCount")
    val showedPlanetInfoCount: Int = 0,
    @SerializedName("showedYouDetailsCount")
    val showedYouDetailsCount: Int = 0,
    @SerializedName("date")
    val date: Date = Date()
)
