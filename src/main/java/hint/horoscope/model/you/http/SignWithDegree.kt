/*
 * Gson reads JSON key "name" into sign, paired with a float position.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignWithDegree(
		@SerializedName("name") val sign: String,
		@SerializedName("position") val position: Float
)
