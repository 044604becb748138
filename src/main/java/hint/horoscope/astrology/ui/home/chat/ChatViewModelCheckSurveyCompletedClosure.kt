/*
 * Collects the survey-completed key as a flow, copying each successful value into send-enabled.
 */
package hint.horoscope.astrology.ui.home.chat

import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class ChatViewModelCheckSurveyCompletedClosure(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow ends or the coroutine is cancelled, so this closure
        // keeps running while it observes.
        viewModel.observeChatStateKey(ChatStateKeys.SURVEY_COMPLETED).collect { result ->
            result.onSuccess { value ->
                viewModel.mutableSendEnabled.postValue(value)
            }
        }
    }
}
