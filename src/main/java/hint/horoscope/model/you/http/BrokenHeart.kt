/*
 * Gson-mapped nullable title and subtitle, kept through shrinking and Java-serializable.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class BrokenHeart(
	@SerializedName("subtitle")
	val subtitle: String?,
	@SerializedName("title")
	val title: String?
) : Serializable
