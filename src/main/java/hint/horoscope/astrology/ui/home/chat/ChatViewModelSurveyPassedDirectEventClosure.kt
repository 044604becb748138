/*
 * Handles the survey-passed event in chat by fetching the freemium chat flag. On a Success result
 * it updates the input button, stores both survey chat states and then checks delayed messages;
 * any other result leaves everything unchanged.
 */
package hint.horoscope.astrology.ui.home.chat

import app.livedata.event.Result2
import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.CoroutineScope

class ChatViewModelSurveyPassedDirectEventClosure(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.getFreemiumChatUseCase(Unit)

        if (result is Result2.Success) {
            val isUserPremium = result.data
            viewModel.updateInputButton(isUserPremium)
            // Update chat states after the survey is passed
            viewModel.setChatStateUseCase(ChatStateKeys.SURVEY_COMPLETED to true)
            viewModel.setChatStateUseCase(ChatStateKeys.SURVEY_COMPLETED_USER_PREMIUM to !isUserPremium)

            viewModel.checkDelayedMessages()
        }
    }
}
