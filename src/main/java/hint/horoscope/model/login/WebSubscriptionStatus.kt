/*
 * Gson maps each listed JSON key onto a property, and @Keep stops shrinking from renaming these
 * fields.
 */
package hint.horoscope.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Date

@Keep
data class WebSubscriptionStatus(
    @SerializedName("current_period_ends_at") val endsAt: Date,
    @SerializedName("id") val id: String?,
    @SerializedName("invoices") val invoices: List<Invoice>?,
    @SerializedName("object") val objectX: String?,
    @SerializedName("state") val state: StateType,
    @SerializedName("type") val type: String?,
    @SerializedName("uuid") val uuid: String?,
)
