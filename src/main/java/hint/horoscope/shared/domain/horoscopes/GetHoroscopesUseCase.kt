/*
 * Builds a horoscope request from the user's profile, the current time and the given locale, and
 * returns the list of horoscopes the API sends back. It first loads the profile through the
 * profile use case, then works out four time points (now, tomorrow, end of this week, end of this
 * month) and the local UTC offset. It maps the locale, gender and relationship status to short
 * codes. If either the profile load or the horoscope request does not succeed, it throws instead
 * of returning a partial list.
 */
package hint.horoscope.shared.domain.horoscopes

import app.core.common.iso2Languages
import app.network.api.HintApi
import app.livedata.event.Result2
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.horoscopes.Horoscope
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.shared.usecases.UseCase
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.haroldadmin.cnradapter.NetworkResponse

class GetHoroscopesUseCase(
    private val hintApi: HintApi,
    private val getProfileUseCase: GetProfileUseCase
) : UseCase<Locale, List<Horoscope>>() {

    public override suspend fun execute(parameter: Locale): List<Horoscope> {
        // Only a Success result gives a profile; anything else ends the call here, before any time
        // values are computed. A missing birth date is sent as 0.
        val profile = when (val result = getProfileUseCase(Unit)) {
            is Result2.Success -> result.data
            else -> throw Exception("Request exception")
        }
        // All timestamps are sent to the API in seconds
        val dateOfBirth: Long = profile.gmtDateOfBirth ?: 0L
        val nowSeconds: Long = Date().time / 1000
        val tomorrow: Calendar = Calendar.getInstance()
        // This is exactly 24 hours of calendar time from now at the same clock time, not midnight
        // tomorrow.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrowSeconds: Long = tomorrow.timeInMillis / 1000
        val endOfWeek: Calendar = Calendar.getInstance()
        // This picks the last day of the locale's week: a Sunday-first week gives (1+5)%7+1 = 7
        // (Saturday), and a Monday-first week gives (2+5)%7+1 = 1 (Sunday).
        endOfWeek.set(Calendar.DAY_OF_WEEK, (endOfWeek.firstDayOfWeek + 5) % 7 + 1)
        endOfWeek.set(Calendar.HOUR_OF_DAY, 23)
        endOfWeek.set(Calendar.MINUTE, 59)
        endOfWeek.set(Calendar.SECOND, 59)
        val endOfWeekSeconds: Long = endOfWeek.timeInMillis / 1000
        val endOfMonth: Calendar = Calendar.getInstance()
        // The actual maximum follows the current month, for example 30 for April or 29 for a
        // leap-year February.
        endOfMonth.set(Calendar.DAY_OF_MONTH, endOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH))
        endOfMonth.set(Calendar.HOUR_OF_DAY, 23)
        endOfMonth.set(Calendar.MINUTE, 59)
        endOfMonth.set(Calendar.SECOND, 59)
        val endOfMonthSeconds: Long = endOfMonth.timeInMillis / 1000
        val now: Calendar = Calendar.getInstance()
        // The offset includes any daylight saving in effect now, so UTC+2 gives 7200.
        val offsetSeconds: Int = now.timeZone.getOffset(now.timeInMillis) / 1000
        // The ISO 639-2 code from the locale is looked up in iso2Languages, and any code it lacks
        // falls back to "en".
        val language: String =
            iso2Languages[parameter.isO3Language] ?: "en"
        // Any value other than FEMALE, including null, is sent as "m", and any status other than
        // RELATIONSHIP is sent as "s".
        val gender: String = if (profile.gender == Gender.FEMALE) "f" else "m"
        val relationShipStatus: String =
            if (profile.relationshipStatus == RelationshipStatus.RELATIONSHIP) "ir" else "s"
        return when (val result = hintApi.getHoroscopes(
            dateOfBirth,
            nowSeconds,
            tomorrowSeconds,
            endOfWeekSeconds,
            endOfMonthSeconds,
            offsetSeconds,
            language,
            gender,
            relationShipStatus
        )) {
            is NetworkResponse.Success -> result.body.data
            else -> throw Exception("Request exception")
        }
    }
}
