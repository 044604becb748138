package hint.horoscope.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class DunningAttempt(
    @u2bd("attempt")
    val attempt: Int?,
    @u2bd("created_at")
    val createdAt: Long,
    @u2bd("dunning_type")
    val dunningType: DunningType,
    @u2bd("transaction_id")
    val transactionId: String?,
    @u2bd("txn_amount")
    val txnAmount: Int?,
    @u2bd("txn_status")
    val txnStatus: TxnStatus
)
