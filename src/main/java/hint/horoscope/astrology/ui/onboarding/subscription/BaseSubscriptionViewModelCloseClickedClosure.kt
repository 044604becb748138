/*
 * Logs a close-click subscription event, but only when the screen has subscription args. The event
 * pairs the current package's product sku with the args' page and reference.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent
import kotlinx.coroutines.CoroutineScope

class BaseSubscriptionViewModelCloseClickedClosure(
    private val viewModel: BaseSubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing package, product or sku is sent as an empty string.
        viewModel.subscriptionArgs?.let {
            viewModel.logSubscriptionEventUseCase.execute(
                SubscriptionEvent.CloseClickedEvent(
                    viewModel.revenueCatHelper.currentPackage?.product?.sku.orEmpty(),
                    it.page,
                    it.reference
                )
            )
        }
    }
}
