/*
 * Maps each ChatStateKeys entry to a flag; the default map keeps insertion order.
 */
package hint.horoscope.model.chat

import androidx.annotation.Keep
import java.util.LinkedHashMap

@Keep
data class ChatState(val state: Map<ChatStateKeys, Boolean> = LinkedHashMap())
