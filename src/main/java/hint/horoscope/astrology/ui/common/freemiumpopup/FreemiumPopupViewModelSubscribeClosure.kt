/*
 * Serves as the coroutine body launched by subscribe(activity) and uses the view model's internal
 * helpers, args and _closeEvent. With null args both log calls are skipped, but the purchase still
 * runs and can still close the popup.
 */
package hint.horoscope.astrology.ui.common.freemiumpopup

import android.app.Activity
import androidx.lifecycle.viewModelScope
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import app.livedata.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the purchase flow, logs start and success, then closes the popup on success
class FreemiumPopupViewModelSubscribeClosure(
    private val model: FreemiumPopupViewModel,
    private val activity: Activity
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.args?.let { args ->
            val productId = model.revenueCatHelper.currentPackage?.product?.sku ?: ""
            model.logSubscriptionEventUseCase(
                LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionStartEvent(
                    productId,
                    args.page,
                    LogSubscriptionEventUseCase.Reference.FREEMIUM
                )
            )
        }
        model.revenueCatHelper.subscribe(activity).apply {
            // A failed purchase returns from invoke, so neither the success event nor the close is
            // sent.
            if (!this.isSuccess) return

            // The success event takes its product id from the purchase result rather than the id
            // logged at start.
            model.args?.let { args ->
                model.logSubscriptionEventUseCase(
                    LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionSuccessEvent(
                        this.productId,
                        args.page,
                        LogSubscriptionEventUseCase.Reference.FREEMIUM
                    )
                )
            }

            // The close is set inside a new viewModelScope coroutine, which runs on the main
            // dispatcher that setting LiveData.value needs.
            model.viewModelScope.launch {
                model._closeEvent.value = Event(Unit)
            }
        }
    }
}
