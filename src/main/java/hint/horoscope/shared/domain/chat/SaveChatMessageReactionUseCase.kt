package hint.horoscope.shared.domain.chat

import ej.u2c9u2c9
import hint.horoscope.db.entity.ChatMessageReaction
import hint.horoscope.db.entity.Reaction
import hint.horoscope.shared.usecases.UseCase
import database.DatabaseHolder

class SaveChatMessageReactionUseCase(
    private val sendMessageReactionUseCase: SendMessageReactionUseCase
) : UseCase<ChatMessageReaction, Unit>(u2c9u2c9.c) {

    override suspend fun execute(param: ChatMessageReaction) {
        if (param.reaction != Reaction.NOT_REACTED
            && param.reaction != Reaction.NOT_REQUIRED) {
            val reaction = when (param.reaction) {
                Reaction.LIKE -> SendMessageReactionUseCase.BeReaction.GOOD
                Reaction.DISLIKE -> SendMessageReactionUseCase.BeReaction.BAD
                Reaction.OK -> SendMessageReactionUseCase.BeReaction.NORMAL
                else -> throw UnsupportedOperationException("Chat reaction is unknown type!")
            }

            sendMessageReactionUseCase(reaction)
        }
        DatabaseHolder.database.chatMessageReactionDao().insert(param)
    }
}
