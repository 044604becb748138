/*
 * Advances onboarding from the palm offer straight to ASTROLOGISTS, storing the new state through
 * the use case and then posting it to stateEvents; nothing is logged or saved to the profile.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelPalmOfferReadClosure(
    private val viewModel: OnboardingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.changeOnboardingStateActionUseCase(OnboardingState.ASTROLOGISTS)
        viewModel.stateEvents.value = Event(OnboardingState.ASTROLOGISTS)
    }
}
