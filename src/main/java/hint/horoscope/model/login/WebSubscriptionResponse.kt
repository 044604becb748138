package hint.horoscope.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as u2bd

@Keep
data class WebSubscriptionResponse(
    @u2bd("user_subscriptions")
    val subscriptions: List<WebSubscriptionStatus>,
    @u2bd("last_transaction")
    val lastTransaction: Transaction?
)
