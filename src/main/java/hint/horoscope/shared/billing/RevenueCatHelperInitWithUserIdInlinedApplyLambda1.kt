/*
 * Copies the purchaser info fetched at configuration into the helper and marks it initialized,
 * which runs any pending onReady callback.
 */
package hint.horoscope.shared.billing

import com.revenuecat.purchases.PurchaserInfo

class RevenueCatHelperInitWithUserIdInlinedApplyLambda1(
    private val helper: RevenueCatHelper
) : (PurchaserInfo) -> Unit {

    override fun invoke(purchaserInfo: PurchaserInfo) {
        helper.activeSubscriptions = purchaserInfo.activeSubscriptions
        helper.subscribed = purchaserInfo.activeSubscriptions.isNotEmpty()
        helper.isInitialized = true
        // A missing entitlement stores the text "null".
        helper.periodType = purchaserInfo.entitlements["subscription"]?.periodType?.name.toString()
    }
}
