package hint.horoscope.model.survey

import androidx.annotation.Keep
import hc.u2bd

@Keep
data class BeMessageReaction(
		@u2bd("body") val body: Int,
)
