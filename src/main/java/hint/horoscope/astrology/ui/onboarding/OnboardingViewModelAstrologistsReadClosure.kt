/*
 * Marks the astrologists step as finished by storing SUBSCRIPTION as the saved onboarding step and
 * then sending PROFILE_CALCULATING to observers of stateEvents.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is never used.
 */
class OnboardingViewModelAstrologistsReadClosure(
    val viewModel: OnboardingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.changeOnboardingStateActionUseCase(GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION)

        viewModel.stateEvents.value = Event(GetOnboardingStateUseCase.OnboardingState.PROFILE_CALCULATING)
    }
}
