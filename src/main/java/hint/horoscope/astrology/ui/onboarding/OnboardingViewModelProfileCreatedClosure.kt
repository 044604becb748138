/*
 * After profile creation, checks for an active subscription and routes onboarding to SUBSCRIBED or
 * SUBSCRIPTION. Each branch saves the state through the use case first, then posts it once as an
 * Event on stateEvents. Any result other than Success leaves state and events untouched.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelProfileCreatedClosure(private val viewModel: OnboardingViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val hasActiveSubscription = viewModel.hasAnyActiveSubscriptionUseCase(Unit)) {
            is Result2.Success -> {
                // Only a successful check that returns true counts as subscribed; false goes to
                // the subscription screen.
                if (hasActiveSubscription.data) {
                    viewModel.loadAndSaveGmdDateOfBirth(true)
                    viewModel.changeOnboardingStateActionUseCase(OnboardingState.SUBSCRIBED)
                    // Posted after the state is saved, so observers reacting to the event see the
                    // stored state.
                    viewModel.stateEvents.value = Event(OnboardingState.SUBSCRIBED)
                } else {
                    viewModel.changeOnboardingStateActionUseCase(OnboardingState.SUBSCRIPTION)
                    // The subscription screen receives its arguments through the state itself
                    val state = OnboardingState.SUBSCRIPTION
                    state.args = OnboardingViewModel.SUBSCRIPTION_ARGS
                    viewModel.stateEvents.value = Event(state)
                }
            }
            else -> {}
        }
    }
}
