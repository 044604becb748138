/*
 * Request body holding one email, serialized by Gson under the key email.
 */
package hint.horoscope.model.paymentInfo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UpdatePaymentInfoRequest (
    @SerializedName("email")
    val email: String,
)
