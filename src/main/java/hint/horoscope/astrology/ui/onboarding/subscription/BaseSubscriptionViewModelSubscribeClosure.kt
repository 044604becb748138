/*
 * Runs a purchase as a suspending block. When subscription arguments exist, it logs a start event.
 * It then asks the helper to subscribe through the given activity. On success it logs a success
 * event and emits a navigation event. A failed purchase returns early, so neither the success log
 * nor navigation happens.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import android.app.Activity
import app.livedata.event.Event
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.CoroutineScope

internal class BaseSubscriptionViewModelSubscribeClosure(
    private val model: BaseSubscriptionViewModel,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.subscriptionArgs?.let {
            // An empty string is logged as the product id when there is no current package or
            // product.
            val productId = model.revenueCatHelper.currentPackage?.product?.sku ?: ""
            model.logSubscriptionEventUseCase.invoke(
                LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionStartEvent(
                    productId, it.page, it.reference
                )
            )
        }

        val purchase = model.revenueCatHelper.subscribe(activity)
        // Nothing more to do when the purchase did not go through
        if (!purchase.isSuccess) {
            return
        }
        model.subscriptionArgs?.let {
            model.logSubscriptionEventUseCase.invoke(
                LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionSuccessEvent(
                    purchase.productId,
                    it.page,
                    it.reference
                )
            )
        }
        model._navigationEvents.value = Event(Unit)
    }
}
