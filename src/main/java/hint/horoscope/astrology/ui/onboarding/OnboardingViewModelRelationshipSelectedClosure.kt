/*
 * Records the chosen relationship status: it logs the event, merges the status into the stored
 * profile and advances onboarding.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.successOr
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelRelationshipSelectedClosure(
    private val viewModel: OnboardingViewModel,
    private val status: RelationshipStatus
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logOnboardingEventUseCase(LogOnboardingEventUseCase.OnboardingEvent.RelationshipSelectedEvent(status))

        // A failed load falls back to a default Profile(), so the saved profile then holds only
        // the status plus defaults.
        val profile = viewModel.getProfileUseCase(Unit).successOr(Profile()).copy(relationshipStatus = status)
        viewModel.saveProfileUseCase(profile)

        viewModel.changeOnboardingStateActionUseCase(OnboardingState.SUBSCRIPTION)

        // The state saved above is SUBSCRIPTION, but the event posted for the screen is
        // PROFILE_CALCULATING.
        viewModel.stateEvents.value = Event(OnboardingState.PROFILE_CALCULATING)

        viewModel.loadAndSaveGmdDateOfBirth(true)
    }
}
