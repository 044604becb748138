package hint.horoscope.model.login

import com.google.gson.annotations.SerializedName as u2bd

data class Transaction(
    @u2bd("status")
    val status: TransactionStatus,
)
