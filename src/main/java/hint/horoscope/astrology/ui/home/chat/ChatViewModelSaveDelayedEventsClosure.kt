/*
 * Stores each non-null predefined message locally, with timestamps staggered by cumulative delays,
 * and reloads history after each save, then passes the whole list to sendDelayedMessages; a null
 * list skips storage and is passed on as is.
 */
package hint.horoscope.astrology.ui.home.chat

import app.chat.model.ChatEvent2
import hint.horoscope.db.entity.ChatMessage
import hint.horoscope.model.chat.PredefinedMessage
import kotlinx.coroutines.CoroutineScope

class ChatViewModelSaveDelayedEventsClosure(
    private val viewModel: ChatViewModel,
    private val delayedList: List<PredefinedMessage?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (delayedList == null) {
            viewModel.sendDelayedMessages(delayedList)
            return
        }

        // Running offset in milliseconds: delays of 2 and 3 give offsets 2000 and 5000, added to
        // each event's date or to 0 when it has none.
        var time = 0

        delayedList.forEach {
            it?.also {
                time += (it.delay * 1000)
                val event = ChatEvent2.fromPredefined(it)
                // store in local
                val message = ChatMessage(
                    0,
                    event.isFromCurrentUser,
                    event.sender,
                    event.getCleanMessage(),
                    (event.date?.time ?: 0) + time
                )
                viewModel.saveChatMessageUseCase(message)
                // History is reloaded after every save, not once at the end.
                viewModel.loadLocalHistory()
            }
        }

        viewModel.sendDelayedMessages(delayedList)
    }
}
