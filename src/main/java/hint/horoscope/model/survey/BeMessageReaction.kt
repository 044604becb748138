package hint.horoscope.model.survey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class BeMessageReaction(
		@u2bd("body") val body: Int,
)
