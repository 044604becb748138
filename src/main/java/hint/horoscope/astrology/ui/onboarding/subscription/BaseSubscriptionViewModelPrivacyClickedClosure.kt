/*
 * Suspend closure launched by privacyClicked that logs the shared PrivacyNoticeClickedEvent
 * instance through the view model's logSubscriptionEventUseCase. It ignores the scope it is given.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent
import kotlinx.coroutines.CoroutineScope

class BaseSubscriptionViewModelPrivacyClickedClosure(
    private val viewModel: BaseSubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logSubscriptionEventUseCase.execute(SubscriptionEvent.PrivacyNoticeClickedEvent.instance)
    }
}
