/*
 * Receives profile results from a flow and sets the model's loading flag to true before handling
 * each one and false after it. On success it reloads horoscopes only when the birth date differs
 * from the one stored.
 */
package hint.horoscope.astrology.ui.home.hint

import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.flow.FlowCollector

class HintViewModelInvokeSuspendInlinedCollectClosure1x1(
    private val closure: HintViewModelClosure
) : FlowCollector<Result<Profile>> {
    override suspend fun emit(value: Result<Profile>) {
        closure.model.isLoading.postValue(true)

        if (value.isSuccess) {
            val profile = value.getOrThrow()
            val gmtDateOfBirth = profile.gmtDateOfBirth
            // Horoscopes are reloaded only when the birth date has changed
            if (closure.model.lastDateOfBirth != gmtDateOfBirth) {
                // A null birth date is stored as 0L.
                closure.model.lastDateOfBirth = profile.gmtDateOfBirth ?: 0L
                closure.model.updateHoroscopes()
            }
        }

        closure.model.isLoading.postValue(false)
    }
}
