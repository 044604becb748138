/*
 * Posts one navigation event to the view model's internal navigation LiveData. This is the same
 * signal the view model sends at start when it finds an active subscription.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import app.livedata.event.Event
import kotlinx.coroutines.CoroutineScope

class BaseSubscriptionViewModelRestoreSubscriptionSpecialInlinedOnSuccessLambda2x1(
    private val viewModel: BaseSubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._navigationEvents.postValue(Event(Unit))
    }
}
