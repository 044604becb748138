/*
 * Pairs one survey question with its answers; the @SerializedName values set the JSON keys.
 */
package hint.horoscope.model.survey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SurveyQuestion(
    @SerializedName("question")
    val question: String,

    @SerializedName("answer")
    val answer: List<String>
)
