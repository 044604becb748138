/*
 * Defines chat analytics events on top of LogEvent. Each nested class fixes an event name, and its
 * build() returns a plain ChatEvent with that name, the attrs and an EventType. ChatView and
 * ChatSurvey pass no type, so it stays null; the others pass Navigation or UserContent. Classes
 * with fields copy attrs, add their values under fixed keys and use UserContent.
 */
package hint.horoscope.model.chat.log

import hint.horoscope.model.base.LogEvent

open class ChatEvent(
    eventName: String,
    attrs: Map<String, String> = mapOf(),
    type: LogEvent.EventType? = null
) : LogEvent(eventName, attrs, type) {

    class ChatView : ChatEvent("ChatView") {
        /**
         * Returns a new plain ChatEvent rather than this, with the type left null.
         */
        fun build(): ChatEvent = ChatEvent(eventName, attrs)
    }

    class ChatSurvey : ChatEvent("ChatSurvey") {
        fun build(): ChatEvent = ChatEvent(eventName, attrs)
    }

    class ChatSurveyStarted : ChatEvent("ChatSurveyStarted") {
        fun build(): ChatEvent = ChatEvent(eventName, attrs, EventType.Navigation)
    }

    class ChatSurveyCompleted : ChatEvent("ChatSurveyCompleted") {
        fun build(): ChatEvent = ChatEvent(eventName, attrs, EventType.Navigation)
    }

    class ChatSurveySent : ChatEvent("ChatSurveySent") {
        fun build(): ChatEvent =
            ChatEvent(eventName, attrs, EventType.Navigation)
    }

    class ChatAutomaticConversationStarted : ChatEvent("ChatAutomaticConversationStarted") {
        fun build(): ChatEvent =
            ChatEvent(eventName, attrs, EventType.Navigation)
    }

    class ChatStartTrialClicked : ChatEvent("ChatStartTrialClicked") {
        fun build(): ChatEvent = ChatEvent(eventName, attrs, EventType.Navigation)
    }

    /**
     * The Unit field gives this data class the constructor parameter Kotlin requires; build()
     * ignores it.
     */
    data class ChatUpgradePlanClicked(val unti: Unit = Unit) :
        ChatEvent("ChatUpgradePlanClicked") {
        fun build(): ChatEvent =
            ChatEvent(eventName, attrs, EventType.Navigation)
    }

    data class ChatUserSendMessage(val message: String) : ChatEvent("ChatUserSendMessage") {
        companion object {
            private const val MESSAGE_TEXT = "MessageText"
        }

        /**
         * toMutableMap copies attrs, so the message text is added under MessageText only in the
         * built event.
         */
        fun build(): ChatEvent =
            ChatEvent(
                eventName,
                attrs.toMutableMap().apply { put(MESSAGE_TEXT, message) },
                EventType.UserContent
            )
    }

    data class MessageReaction(val operatorName: String, val reaction: String) : ChatEvent("ChatMessageReaction") {
        /**
         * Adds Operator and Reaction entries to a copied map and tags the event UserContent.
         */
        fun build(): ChatEvent =
            ChatEvent(eventName, attrs.toMutableMap().apply { put("Operator", operatorName); put("Reaction", reaction) }, EventType.UserContent)
    }

    data class ChatAutomessage(val id: String) : ChatEvent("ChatAutomessage") {
        companion object {
            private const val ID = "Id"
        }

        /**
         * Puts the id under the Id key in a copy of attrs.
         */
        fun build(): ChatEvent =
            ChatEvent(
                eventName,
                attrs.toMutableMap().apply { put(ID, id) },
                EventType.UserContent
            )
    }
}
