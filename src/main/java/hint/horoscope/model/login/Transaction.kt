/*
 * Carries only a TransactionStatus, read from the JSON key status.
 */
package hint.horoscope.model.login

import com.google.gson.annotations.SerializedName

data class Transaction(
    @SerializedName("status")
    val status: TransactionStatus,
)
