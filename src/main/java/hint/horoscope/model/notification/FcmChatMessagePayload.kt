/*
 * Carries a chat notification's avatar URL, sender name and message, mapped from JSON by Gson;
 * each field may be null.
 */
package hint.horoscope.model.notification

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class FcmChatMessagePayload(
    @SerializedName("avatarUrl")
    val avatarUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("message")
    val message: String?
) : Serializable
