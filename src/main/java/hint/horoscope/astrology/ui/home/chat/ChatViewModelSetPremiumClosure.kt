/*
 * Fetches chat state once and calls checkDelayedMessages only when the
 * survey-completed-user-premium flag is an explicit Boolean false.
 */
package hint.horoscope.astrology.ui.home.chat

import app.livedata.event.Result2
import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.CoroutineScope

class ChatViewModelSetPremiumClosure(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.chatStateUseCase(Unit)
        if (result !is Result2.Success) return
        val state = result.data
        // A missing or non-Boolean value fails the safe cast and skips the check.
        if (state.state[ChatStateKeys.SURVEY_COMPLETED_USER_PREMIUM] as? Boolean == false) {
            viewModel.checkDelayedMessages()
        }
    }
}
