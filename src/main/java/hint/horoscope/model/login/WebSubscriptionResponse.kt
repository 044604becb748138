/*
 * Bundles the user's web subscription statuses with the last transaction, which is null when
 * absent.
 */
package hint.horoscope.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebSubscriptionResponse(
    @SerializedName("user_subscriptions")
    val subscriptions: List<WebSubscriptionStatus>,
    @SerializedName("last_transaction")
    val lastTransaction: Transaction?
)
