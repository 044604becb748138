/*
 * Stores a message's reaction code; getReaction returns the first Reaction with that id, else
 * NOT_REACTED.
 */
package hint.horoscope.db.entity

data class ChatMessageReaction(val id: String, val userReaction: Int = 0) {
    fun getReaction(): Reaction {
        Reaction.values().forEach {
            if (it.id == userReaction) {
                return it
            }
        }
        return Reaction.NOT_REACTED
    }
}
