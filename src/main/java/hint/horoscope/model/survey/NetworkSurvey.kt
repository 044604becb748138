/*
 * Carries one user's survey answers as a Gson-mapped payload, each entry holding a question and
 * its answers.
 */
package hint.horoscope.model.survey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NetworkSurvey(
    @SerializedName("userID")
    val userId: String,

    @SerializedName("comment")
    val comment: List<SurveyQuestion>
)
