/*
 * Sends the automatic first chat message once the subscription period type is known. On success it
 * sends a subscription message for the current user, logs the automatic-start event, marks the
 * survey completed, and launches the survey closure. A failed lookup does nothing.
 */
package hint.horoscope.astrology.ui.home

import androidx.lifecycle.viewModelScope
import app.livedata.event.Result2
import app.chat.adapter.createSubscriptionMessage
import hint.horoscope.model.chat.ChatStateKeys
import hint.horoscope.model.chat.log.ChatEvent
import io.smooch.core.Smooch
import kotlinx.coroutines.launch

suspend fun HomeViewModel.sendInitSmoochMessage() {
    when (val subscription = getSubscriptionPeriodTypeUseCase(Unit)) {
        is Result2.Success -> {
            // If there is no current conversation, the safe call skips the send, but logging, the
            // state write and the survey launch still run.
            Smooch.getConversation()?.sendMessage(
                createSubscriptionMessage(subscription.data, mParticleHelper.getCurrentUserId()))

            logEvent(
                ChatEvent.ChatAutomaticConversationStarted()
                .build())
            setChatStateUseCase(Pair(ChatStateKeys.SURVEY_COMPLETED, true))
            viewModelScope.launch(block = HomeViewModelSendSurveyClosure(this))
        }
        else -> {}
    }
}
