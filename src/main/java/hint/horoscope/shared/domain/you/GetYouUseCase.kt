/*
 * Loads the user's profile, then fetches an astrology reading for their birth date, birth
 * coordinates and API language, and rotates the natal chart's angles before returning it. The last
 * successful result is cached and is reused only when all four inputs match. A failed profile
 * lookup or network call throws an exception.
 */
package hint.horoscope.shared.domain.you

import app.core.common.getApiLanguage
import app.livedata.event.Result2
import app.network.api.HintApi
import app.usecase.profile.GetProfileUseCase
import com.haroldadmin.cnradapter.NetworkResponse
import hint.horoscope.model.you.http.YouAstrocoachServerResponse
import hint.horoscope.shared.usecases.UseCase
import java.util.Locale
import kotlin.math.abs

class GetYouUseCase(
    private val hintApi: HintApi,
    private val getProfileUseCase: GetProfileUseCase
) : UseCase<Locale, YouAstrocoachServerResponse>() {

    data class YouCache(
        val answer: YouAstrocoachServerResponse,
        val cacheForDoB: Long,
        val cacheForLat: Double,
        val cacheForLon: Double,
        val cacheForLang: String
    )

    /**
     * Holds only the most recent normalized response with the inputs it was fetched for.
     */
    private var cache: YouCache? = null

    override suspend fun execute(lang: Locale): YouAstrocoachServerResponse {
        val profile = when (val result = getProfileUseCase(Unit)) {
            is Result2.Success -> result.data
            else -> throw Exception("Request exception")
        }

        val language = getApiLanguage(lang)

        cache?.run {
            // A missing latitude, longitude or birth date never matches, so such profiles always
            // go to the network.
            if (cacheForDoB == profile.gmtDateOfBirth && profile.placeOfBirth?.lat != null && cacheForLat == profile.placeOfBirth?.lat && profile.placeOfBirth?.lon != null && cacheForLon == profile.placeOfBirth?.lon && cacheForLang == language) {
                return answer
            }
        }


        // Missing values fall back to zero for the request, and these defaults are what the cache
        // records.
        val gmtDateOfBirth = profile.gmtDateOfBirth ?: 0L
        val lat = profile.placeOfBirth?.lat ?: 0.0
        val lon = profile.placeOfBirth?.lon ?: 0.0

        return when (val result = hintApi.getYou(lat, lon, gmtDateOfBirth, language)) {
            is NetworkResponse.Success -> result.body.run {
                // Rotates the chart so that the first house lies at 180 degrees.
                val angle = 180f - natalChart.houses.first()
                // Example: if the first house is 30, the angle is 150, so 30 maps to 180 and 300
                // maps to 90.
                val houses = natalChart.houses.map { it.normalizeAngle(angle) }
                val planets = natalChart.planets.map { it.copy(position = it.position.normalizeAngle(angle)) }
                val signs = natalChart.signs.map { it.copy(position = it.position.normalizeAngle(angle)) }
                val normalizedResponse = copy(
                    natalChart = natalChart.copy(
                        houses = houses,
                        planets = planets,
                        signs = signs
                    )
                )
                // The rotated response is stored, so a cache hit returns it without rotating
                // again.
                cache = YouCache(normalizedResponse, gmtDateOfBirth, lat, lon, language)
                normalizedResponse
            }

            else -> throw Exception("Request exception")
        }
    }

    // Shifts the value by the given angle and wraps the result into a 0..360 degree range.
    fun Float.normalizeAngle(angle: Float): Float {
        val normalized = this + angle
        // A negative sum such as -30 becomes 330, and an exact 0 becomes 360, which the modulo
        // turns back into 0.
        val positive = if (normalized > 0) normalized else 360f - abs(normalized)
        return positive % 360
    }
}
