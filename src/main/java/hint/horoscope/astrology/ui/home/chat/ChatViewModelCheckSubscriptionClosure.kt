/*
 * Queries the freemium flag once; on success it updates the input button and posts loading as the
 * flag's inverse, and on failure nothing changes.
 */
package hint.horoscope.astrology.ui.home.chat

import app.livedata.event.Result2
import kotlinx.coroutines.CoroutineScope

class ChatViewModelCheckSubscriptionClosure(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.getFreemiumChatUseCase(Unit)
        if (result is Result2.Success) {
            val freemium = result.data
            viewModel.updateInputButton(freemium)
            // postValue lets this run off the main thread.
            viewModel.mutableLoading.postValue(!freemium)
        }
    }
}
