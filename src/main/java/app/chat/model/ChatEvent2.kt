package app.chat.model

import androidx.annotation.StringRes
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.chat.data.ChatEventType
import hint.horoscope.model.chat.PredefinedMessage
import java.util.Date
import kotlin.math.abs

// One item of the chat list (ChatAdapter): a message bubble or the typing indicator
class ChatEvent2(
    val id: String,
    val text: String,
    val sender: String,
    @StringRes val senderNameRes: Int,
    val isFromCurrentUser: Boolean,
    val date: Date?,
    val iconUrl: String?,
    val isTyping: Boolean,
    @JvmField val type: ChatEventType,
) {
    fun getCleanMessage() = text.trim()

    // The same message, whether shown on sending or come back from the conversation a moment (up to 10 s) later
    override fun equals(other: Any?) = other is ChatEvent2 && other.type == type && other.isTyping == isTyping &&
        other.isFromCurrentUser == isFromCurrentUser && other.text == text && other.sender == sender &&
        (other.date == date || (other.date != null && date != null && abs(other.date.time - date.time) < 10_000))

    override fun hashCode() = 31 * type.hashCode() + text.hashCode()

    companion object {
        // Without isTyping: takes the typing indicator out of the list
        fun typingIndicator() = ChatEvent2("", "", "", 0, false, null, null, false, ChatEventType.TYPING_INDICATOR)

        fun fromPredefined(message: PredefinedMessage) = ChatEvent2(
            message.messageId, message.message, "", R.string.chat_personal_assistant_name, false, Date(), null, false,
            ChatEventType.PREDEFINED_TEXT
        )

        fun ofUserText(text: String) = Date().let { ChatEvent2(it.time.toString(), text, "", 0, true, it, null, false, ChatEventType.TEXT) }
    }
}
