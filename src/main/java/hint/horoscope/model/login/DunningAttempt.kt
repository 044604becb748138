/*
 * Describes one dunning attempt listed on an Invoice, mapped from JSON by Gson.
 */
package hint.horoscope.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DunningAttempt(
    @SerializedName("attempt")
    val attempt: Int?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("dunning_type")
    val dunningType: DunningType,
    @SerializedName("transaction_id")
    val transactionId: String?,
    @SerializedName("txn_amount")
    val txnAmount: Int?,
    @SerializedName("txn_status")
    val txnStatus: TxnStatus
)
