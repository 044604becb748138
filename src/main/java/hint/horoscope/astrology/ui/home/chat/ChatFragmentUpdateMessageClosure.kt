/*
 * Returns true only for chat events whose type is TYPING_INDICATOR.
 */
package hint.horoscope.astrology.ui.home.chat

import app.chat.model.ChatEvent2

import hint.horoscope.astrology.ui.home.chat.data.ChatEventType

object ChatFragmentUpdateMessageClosure : Function1<ChatEvent2, Boolean> {
    override fun invoke(it: ChatEvent2): Boolean {
        return it.type == ChatEventType.TYPING_INDICATOR
    }
}
