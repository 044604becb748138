package hint.horoscope.model.paymentInfo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as Json

@Keep
data class UpdatePaymentInfoRequest (
    @Json("email")
    val email: String,
)
