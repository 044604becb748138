/*
 * Holds a reaction body as an integer, read by Gson from key "body".
 */
package hint.horoscope.model.survey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeMessageReaction(
		@SerializedName("body") val body: Int,
)
