/*
 * Handles the name entered during onboarding: logs an EnterNameEvent, saves the name into the
 * stored profile and moves the flow to DATE_OF_BIRTH.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.successOr
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase.OnboardingEvent
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelNameSelectedClosure(
    private val viewModel: OnboardingViewModel,
    private val name: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logOnboardingEventUseCase(OnboardingEvent.EnterNameEvent)

        // Copies the stored profile, or a blank Profile() fallback, changing only the name before
        // it is saved.
        val currentProfile = viewModel.getProfileUseCase(Unit).successOr(Profile())
        val updatedProfile = currentProfile.copy(name = name)
        viewModel.saveProfileUseCase(updatedProfile)

        // The state is stored through the use case before observers of stateEvents get the event.
        viewModel.changeOnboardingStateActionUseCase(OnboardingState.DATE_OF_BIRTH)
        viewModel.stateEvents.value = Event(OnboardingState.DATE_OF_BIRTH)
    }
}
