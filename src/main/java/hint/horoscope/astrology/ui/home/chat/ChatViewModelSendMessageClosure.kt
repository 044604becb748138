/*
 * Handles a user-sent message after a successful chat state fetch: freemium users get a navigation
 * event instead, a completed or unknown survey state sends through sendSmoochMessage, and an
 * explicitly incomplete survey shows and saves the message locally only.
 */
package hint.horoscope.astrology.ui.home.chat

import app.livedata.event.Event
import app.livedata.event.Result2
import app.chat.model.ChatEvent2
import hint.horoscope.db.entity.ChatMessage
import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.CoroutineScope

class ChatViewModelSendMessageClosure(
    private val viewModel: ChatViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.chatStateUseCase(Unit)
        if (result !is Result2.Success) return
        val state = result.data
        if (viewModel.isFreemium) {
            viewModel.mutableNavigation.postValue(Event(Unit))
            return
        }

        // A null or non-Boolean value counts as not false, so a missing key still sends remotely.
        if (state.state[ChatStateKeys.SURVEY_COMPLETED] as? Boolean != false) {
            viewModel.sendSmoochMessage(message)
        } else {
            // if survey is not complete, send the message to the UI and store locally
            val event = ChatEvent2.ofUserText(message)
            viewModel.showMessage(event)
            // store in local
            val message = ChatMessage(
                0,
                event.isFromCurrentUser,
                event.sender,
                event.getCleanMessage(),
                event.date?.time ?: 0
            )
            // The stored message shadows the parameter, has id 0 and uses the event's time, or 0
            // when it has none.
            viewModel.saveChatMessageUseCase(message)
            viewModel.loadLocalHistory()
        }
    }
}
