/*
 * Handles a chosen date of birth. It derives the zodiac sign and the age, logs both as an
 * onboarding event, and merges the sign and date into the stored profile. It then saves that
 * profile and moves on to the time-of-birth step. Saving happens before the step change and before
 * the emitted event, so the profile is already written when observers of stateEvents react.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.successOr
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import java.util.Date

class OnboardingViewModelDateOfBirthSelectedClosure(
    val viewModel: OnboardingViewModel,
    val dateOfBirth: Date
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val zodiacSign = ZodiacSign.fromDate(dateOfBirth)

        // Age in full years, one less while this year's birthday is still ahead
        val cal = Calendar.getInstance()
        cal.time = Date(dateOfBirth.time)
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR)
        // Example: a birthday on day 200 of 1990, checked on day 150 of 2024, gives 34 and then
        // 33.
        if (today.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) {
            age--
        }

        val dobEvent: LogOnboardingEventUseCase.OnboardingEvent =
            LogOnboardingEventUseCase.OnboardingEvent.DobSelectedEvent(age, zodiacSign)
        viewModel.logOnboardingEventUseCase(dobEvent)
        // If the profile read fails, it falls back to an empty Profile; copy keeps every other
        // field.
        val profile = viewModel.getProfileUseCase(Unit).successOr(Profile())
            .copy(zodiacSign = zodiacSign, dateOfBirth = dateOfBirth)

        profile.dateTimeOfBirthLong?.let {
            viewModel.particleHelper.setDateOfBirth(it)
        }

        viewModel.saveProfileUseCase(profile)
        viewModel.changeOnboardingStateActionUseCase(GetOnboardingStateUseCase.OnboardingState.TIME_OF_BIRTH)

        viewModel.stateEvents.value = Event(GetOnboardingStateUseCase.OnboardingState.TIME_OF_BIRTH)
    }
}
