/*
 * Fetches chat state once and moves the view model's input to waiting-survey only when the
 * survey-completed flag is explicitly false.
 */
package hint.horoscope.astrology.ui.home.chat

import app.livedata.event.Result2
import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.CoroutineScope

class ChatViewModelCheckInputStateClosure(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.chatStateUseCase(Unit)
        if (result !is Result2.Success) return
        val state = result.data
        // A missing key gives null, which is not false, so the input state stays as it is.
        if (state.state[ChatStateKeys.SURVEY_COMPLETED] == false) {
            viewModel.setInputState(ChatViewModel.ChatInputState.WAITING_SURVEY)
        }
    }
}
