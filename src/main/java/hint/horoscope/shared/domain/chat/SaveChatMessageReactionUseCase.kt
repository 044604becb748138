/*
 * Records a user's reaction to a chat message. A real reaction (LIKE, DISLIKE or OK) is first sent
 * to the backend through SendMessageReactionUseCase. Every reaction is then inserted into the
 * local database.
 */
package hint.horoscope.shared.domain.chat

import kotlinx.coroutines.Dispatchers
import hint.horoscope.db.entity.ChatMessageReaction
import hint.horoscope.db.entity.Reaction
import hint.horoscope.shared.usecases.UseCase
import app.database.DatabaseHolder

class SaveChatMessageReactionUseCase(
    private val sendMessageReactionUseCase: SendMessageReactionUseCase
) : UseCase<ChatMessageReaction, Unit>(Dispatchers.IO) {

    override suspend fun execute(param: ChatMessageReaction) {
        if (param.getReaction() != Reaction.NOT_REACTED
            && param.getReaction() != Reaction.NOT_REQUIRED) {
            // Given the check above, only LIKE, DISLIKE and OK can reach this mapping normally.
            val reaction = when (param.getReaction()) {
                Reaction.LIKE -> SendMessageReactionUseCase.BeReaction.GOOD
                Reaction.DISLIKE -> SendMessageReactionUseCase.BeReaction.BAD
                Reaction.OK -> SendMessageReactionUseCase.BeReaction.NORMAL
                else -> throw UnsupportedOperationException("Chat reaction is unknown type!")
            }

            sendMessageReactionUseCase(reaction)
        }
        // This runs for every reaction, including NOT_REACTED and NOT_REQUIRED, and only after the
        // send.
        DatabaseHolder.database.chatMessageReactionDao().insert(param)
    }
}
