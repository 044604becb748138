/*
 * Turns a stored chat Reaction into a LogReaction and logs it, together with the operator name, as
 * a ChatEvent.MessageReaction through LogEventUseCase on the IO dispatcher.
 */
package hint.horoscope.shared.domain.chat

import kotlinx.coroutines.Dispatchers
import hint.horoscope.db.entity.Reaction
import hint.horoscope.model.chat.log.ChatEvent
import hint.horoscope.shared.usecases.UseCase
import app.usecase.analytics.LogEventUseCase

class LogChatMessageReactionUseCase(
    private val logEventUseCase: LogEventUseCase
) : UseCase<LogChatMessageReactionUseCase.LogChatReaction, Unit>(Dispatchers.IO) {

    /**
     * logValue is the string placed in the logged event.
     */
    enum class LogReaction(val logValue: String) {
        BAD("bad"),
        NORMAL("normal"),
        GOOD("good"),
        NO_INFO("noInfo")
    }

    data class LogChatReaction(
        val operatorName: String,
        val reaction: Reaction
    )

    override suspend fun execute(param: LogChatReaction) {
        /**
         * Every other Reaction, such as NOT_REACTED or NOT_REQUIRED, is logged as "noInfo".
         */
        val reactionEnum = when (param.reaction) {
            Reaction.DISLIKE -> LogReaction.BAD
            Reaction.LIKE -> LogReaction.GOOD
            Reaction.OK -> LogReaction.NORMAL
            else -> LogReaction.NO_INFO
        }

        val chatEvent = ChatEvent.MessageReaction(param.operatorName, reactionEnum.logValue).build()
        logEventUseCase(chatEvent)
    }
}
