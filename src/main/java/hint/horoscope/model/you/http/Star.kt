package hint.horoscope.model.you.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd
import java.io.Serializable

@Keep
data class Star(
	@u2bd("subtitle") val subtitle: String?,
	@u2bd("title") val title: String?
) : Serializable
