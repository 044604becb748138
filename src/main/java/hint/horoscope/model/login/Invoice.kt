/*
 * Models an invoice's date, dunning status and optional invoice status, together with its
 * DunningAttempt list, which may itself be null.
 */
package hint.horoscope.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invoice(
    @SerializedName("date")
    val date: Long,
    @SerializedName("dunning_attempts")
    val dunningAttempts: List<DunningAttempt>?,
    @SerializedName("dunning_status")
    val dunningStatus: DunningStatus,
    @SerializedName("status")
    val status: InvoiceStatus?
)
