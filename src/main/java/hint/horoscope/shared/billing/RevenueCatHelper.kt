/*
 * Keeps this app's copy of the user's RevenueCat subscription state and runs purchases and
 * restores through the RevenueCat SDK. initWithUserId, or setMparticleId on its first call,
 * configures the SDK. The purchaser info callback classes then copy active subscriptions,
 * subscribed and periodType back into this object and set isInitialized, which fires onReady.
 * subscribe turns the offerings-then-purchase callback chain into one suspending call, and
 * restoreSubscription reports through a Result callback.
 */
package hint.horoscope.shared.billing

import android.app.Activity
import android.content.Context
import app.billing.SubscriptionUpdateListener
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.getPurchaserInfoWith
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import hint.horoscope.astrology.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates

class RevenueCatHelper(private val ctx: Context) {

    /**
     * Null until initWithUserId runs; restoreSubscription does nothing while it is null.
     */
    var purchases: Purchases? = null

    var subscribed: Boolean = false
    internal var currentPackage: Package? = null
    /**
     * Set this before isInitialized becomes true: it is invoked once and then cleared, so a
     * callback assigned afterwards never runs.
     */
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

    /** Configures RevenueCat for the user and loads the subscriptions the user already has. */
    fun initWithUserId(userId: String) {
        purchases = Purchases.configure(ctx, ctx.getString(R.string.revenuecat_key), userId).apply {
            updatedPurchaserInfoListener = SubscriptionUpdateListener(this@RevenueCatHelper)
            getPurchaserInfoWith(onSuccess = RevenueCatHelperInitWithUserIdInlinedApplyLambda1(this@RevenueCatHelper))
        }
    }

    /** Ties the RevenueCat user to the mParticle user (configuring RevenueCat on first call). */
    fun setMparticleId(id: String) {
        // On the first call the id becomes the RevenueCat user id, and setMparticleID is not
        // called.
        val purchases = purchases ?: return initWithUserId(id)
        purchases.setMparticleID(id)
        purchases.getPurchaserInfoWith(onSuccess = RevenueCatHelperSetMparticleIdClosure(this))
    }

    fun restoreSubscription(onResult: (Result<Unit>) -> Unit) {
        purchases?.restorePurchasesWith(
            RevenueCatHelperRestoreSubscriptionClosure(onResult),
            RevenueCatHelperRestoreSubscriptionClosure2(onResult)
        )
    }

    /**
     * Reads the set last copied from purchaser info, so it returns false until a purchaser info
     * callback has run.
     */
    fun hasAnyValidSubscriptionInSubModel(): Boolean = activeSubscriptions.isNotEmpty()

    suspend fun subscribe(
        activity: Activity
    ) = suspendCoroutine<SubscriptionResult> { cont ->
        purchases?.getOfferingsWith(
            {
                // Offerings failed to load, so this resumes with an empty product id and isSuccess
                // false.
                cont.resume(SubscriptionResult(String(), false))
            },
            {
                val pckg = it.current?.availablePackages?.firstOrNull()
                if (pckg != null) {
                    // Buys the first package of the current offering; an error or a user cancel
                    // resumes with that package's sku and isSuccess false.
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
