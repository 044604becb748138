/*
 * Gson-mapped scripted chat message: JSON id, text and typing_time fill messageId, message and
 * delay.
 */
package hint.horoscope.model.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PredefinedMessage(
    @SerializedName("id") val messageId: String,
    @SerializedName("text") val message: String,
    @SerializedName("typing_time") val delay: Int,
)
