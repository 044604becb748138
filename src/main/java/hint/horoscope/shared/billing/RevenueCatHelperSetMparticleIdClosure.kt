/*
 * Refreshes the helper's subscribed flag and active subscriptions after the mParticle id is
 * linked.
 */
package hint.horoscope.shared.billing

import com.revenuecat.purchases.PurchaserInfo

class RevenueCatHelperSetMparticleIdClosure(
    private val helper: RevenueCatHelper
) : (PurchaserInfo) -> Unit {

    override fun invoke(purchaserInfo: PurchaserInfo) {
        helper.subscribed = purchaserInfo.activeSubscriptions.isNotEmpty()
        helper.activeSubscriptions = purchaserInfo.activeSubscriptions
        if (helper.subscribed) {
            // Uses the first active subscription id as the entitlement key; periodType stays
            // unchanged when nothing is active.
            helper.periodType =
                purchaserInfo.entitlements[purchaserInfo.activeSubscriptions.first()]?.periodType?.name.toString()
        }
    }
}
