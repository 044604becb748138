/*
 * Suspend closure launched by restoreSubscription that logs the shared RestoreClickedEvent
 * instance through the view model's logSubscriptionEventUseCase. It ignores the scope it is given.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent
import kotlinx.coroutines.CoroutineScope

class BaseSubscriptionViewModelRestoreSubscriptionClosure(
    private val viewModel: BaseSubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logSubscriptionEventUseCase.execute(SubscriptionEvent.RestoreClickedEvent.instance)
    }
}
