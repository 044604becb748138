/*
 * Runs a subscription purchase from the chat screen as a suspending function that takes a
 * coroutine scope, which it does not use. It logs a start event, asks the view model's
 * revenueCatHelper to subscribe through the given activity, and logs a success event and posts a
 * one-shot Event to mutableToast only when the result succeeds.
 */
package hint.horoscope.astrology.ui.home.chat

import android.app.Activity
import app.livedata.event.Event
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.CoroutineScope

class ChatViewModelSubscribeClosure(
    private val viewModel: ChatViewModel,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to an empty id when no current package or product is loaded, so the start
        // event is still logged.
        val productId = viewModel.revenueCatHelper.currentPackage?.product?.sku ?: ""

        // Log subscription start
        viewModel.logSubscriptionEventUseCase(
            LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionStartEvent(
                productId,
                LogSubscriptionEventUseCase.Page.CHAT,
                LogSubscriptionEventUseCase.Reference.CHAT,
            )
        )

        val result = viewModel.revenueCatHelper.subscribe(activity)

        // A failed or cancelled result ends here, leaving only the start event logged.
        if (result.isSuccess) {
            // Log subscription success
            viewModel.logSubscriptionEventUseCase(
                LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionSuccessEvent(
                    result.productId,
                    LogSubscriptionEventUseCase.Page.CHAT,
                    LogSubscriptionEventUseCase.Reference.CHAT,
                )
            )

            // Let observers know the subscription went through
            viewModel.mutableToast.value = Event(Unit)
        }
    }
}
