/*
 * Runs as a suspend block over a CoroutineScope once a gender is chosen in onboarding: it logs the
 * choice, hands it to the particle helper, saves it into the profile and advances the flow to
 * RELATION.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.successOr
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase.OnboardingEvent
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelGenderSelectedClosure(
    private val viewModel: OnboardingViewModel,
    private val gender: Gender
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logOnboardingEventUseCase(OnboardingEvent.GenderSelectedEvent(gender))
        viewModel.particleHelper.setGender(gender)

        // Only gender changes in the copy; every other profile field comes from the stored profile
        // or from the blank Profile() fallback given to successOr.
        val currentProfile = viewModel.getProfileUseCase(Unit).successOr(Profile())
        val updatedProfile = currentProfile.copy(gender = gender)
        viewModel.saveProfileUseCase(updatedProfile)

        viewModel.changeOnboardingStateActionUseCase(OnboardingState.RELATION)
        viewModel.stateEvents.value = Event(OnboardingState.RELATION)
    }
}
