/*
 * Creates a chat conversation for a user who has finished the survey, run as a coroutine block by
 * the view model. It reads the freemium chat flag first, then the stored chat state, and asks
 * Smooch to create a conversation only when the flag is false and SURVEY_COMPLETED is true. The
 * Smooch callback runs outside any coroutine, so it launches in viewModelScope to record
 * CONVERSATION_CREATED, load messages and start the initial subscription message. A failed
 * use-case result or a callback error ends the flow with no state written.
 */
package hint.horoscope.astrology.ui.home

import androidx.lifecycle.viewModelScope
import app.livedata.event.Result2
import hint.horoscope.model.chat.ChatStateKeys
import io.smooch.core.Smooch
import io.smooch.core.SmoochCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeViewModelInitConversationIfNeededClosure(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Any non-success result of the freemium lookup falls into the empty else branch, so
        // nothing is created and no error is surfaced.
        when (val chat = viewModel.getFreemiumChatUseCase(Unit)) {
            is Result2.Success -> {
                // nothing to do when the freemium chat flag is set
                if (chat.data)
                    return
                // check if we can create conversation chat state
                when (val state = viewModel.getChatStateUseCase(Unit)) {
                    is Result2.Success -> {
                        // The state map yields a nullable Boolean, so a missing key counts the
                        // same as false.
                        if (state.data.state[ChatStateKeys.SURVEY_COMPLETED] == true)
                            Smooch.createConversation(
                                viewModel.mParticleHelper.getCurrentUser()?.id.toString(),
                                "Chat from android app with ${viewModel.mParticleHelper.getCurrentUser()?.id}",
                                null,
                                null,
                                null,
                                object : SmoochCallback<Void> {
                                    override fun run(response: SmoochCallback.Response<Void>) {
                                        // Returning on error leaves CONVERSATION_CREATED unset.
                                        if (response.error != null) return
                                        // Calling the suspend use cases from this plain callback
                                        // needs a coroutine, which is why launch is used here.
                                        viewModel.viewModelScope.launch {
                                            viewModel.setChatStateUseCase.execute(Pair(ChatStateKeys.CONVERSATION_CREATED, true))
                                            viewModel.loadSmoochMessages()
                                            // The state write and the message load finish before
                                            // this coroutine is started, and it then runs apart
                                            // from the current block.
                                            viewModel.viewModelScope.launch { viewModel.sendInitSmoochMessage() }
                                        }
                                    }
                                }
                            )
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
