package hint.horoscope.shared.billing

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates

class RevenueCatHelper(private val ctx: Context) {

    private var purchases: Purchases? = null

    var subscribed: Boolean = false
    internal var currentPackage: Package? = null
    var onReady: (() -> Unit)? = null

    // Runs the pending ready callback once the subscription state is known
    var isInitialized: Boolean by Delegates.observable(false) { _, _, new ->
        if (new) {
            onReady?.invoke()
            onReady = null
        }
    }

    var activeSubscriptions: Set<String> = emptySet()
    var periodType: String = ""

    suspend fun subscribe(
        activity: Activity
    ) = suspendCoroutine<SubscriptionResult> { cont ->
        purchases?.getOfferingsWith(
            {
                cont.resume(SubscriptionResult(String(), false))
            },
            {
                val pckg = it.current?.availablePackages?.firstOrNull()
                if (pckg != null) {
                    purchases?.purchasePackageWith(
                        activity,
                        pckg,
                        { error, userCancelled ->
                            cont.resume(SubscriptionResult(pckg.product.sku, false))
                        },
                        { product, purchaserInfo ->
                            subscribed = true
                            cont.resume(SubscriptionResult(pckg.product.sku, true))
                        }
                    )
                } else {
                    cont.resume(SubscriptionResult(String(), false))
                }
            }
        )
    }

    data class SubscriptionResult(
        val productId: String,
        val isSuccess: Boolean
    )
}
