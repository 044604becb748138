package hint.horoscope.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as Json

import java.util.Date

@Keep
data class WebSubscriptionStatus(
    @Json("current_period_ends_at") val endsAt: Date,
    @Json("id") val id: String?,
    @Json("invoices") val invoices: List<Invoice>?,
    @Json("object") val objectX: String?,
    @Json("state") val state: StateType,
    @Json("type") val type: String?,
    @Json("uuid") val uuid: String?,
)
