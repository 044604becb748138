package hint.horoscope.model.paymentInfo

import androidx.annotation.Keep

import json.Json

@Keep
data class UpdatePaymentInfoRequest (
    @Json("email")
    val email: String,
)
