package hint.horoscope.model.login

import hc.u2bd

data class Transaction(
    @u2bd("status")
    val status: TransactionStatus,
)
