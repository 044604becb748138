/*
 * One chat line: sender name, text, Long date, and current-user flag.
 */
package hint.horoscope.db.entity

data class ChatMessage(
    val uid: Int = 0,
    val isFromCurrentUser: Boolean,
    val name: String,
    val message: String,
    val date: Long,
)
