/*
 * Restore success handler: a restore counts as a success only when the returned purchaser info has
 * at least one active subscription, and an empty set reports failure.
 */
package hint.horoscope.shared.billing

import com.revenuecat.purchases.PurchaserInfo

class RevenueCatHelperRestoreSubscriptionClosure2(
    private val onResult: (Result<Unit>) -> Unit
) : (PurchaserInfo) -> Unit {

    override fun invoke(purchaserInfo: PurchaserInfo) {
        if (purchaserInfo.activeSubscriptions.isNotEmpty()) {
            onResult.invoke(Result.success(Unit))
        } else {
            onResult.invoke(Result.failure(Exception("Failure")))
        }
    }
}
