package hint.horoscope.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class Invoice(
    @u2bd("date")
    val date: Long,
    @u2bd("dunning_attempts")
    val dunningAttempts: List<DunningAttempt>?,
    @u2bd("dunning_status")
    val dunningStatus: DunningStatus,
    @u2bd("status")
    val status: InvoiceStatus?
)
