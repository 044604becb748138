// Stand-in for the RevenueCat SDK (com.revenuecat.purchases, 4.x API), billing: not rebuilt. A plain
// stand-in that answers unpaid: no active subscription or entitlement, nothing on sale, so a purchase
// does not go through. Only a test's own call changes that, through Purchases.testPurchaserInfo (what the
// store reports) and Purchases.testOfferings (products on sale; buying one of them then goes through).
// Holds only the members the app calls.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener

enum class PeriodType { NORMAL, INTRO, TRIAL }

class EntitlementInfo(val identifier: String, val periodType: PeriodType)

class PurchaserInfo(val activeSubscriptions: Set<String>, val entitlements: Map<String, EntitlementInfo>)

class StoreProduct(val sku: String, val price: String)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?)

class PurchasesError(val message: String)

class Transaction(val sku: String, val purchaseTime: Long)

class Purchases private constructor(val appUserID: String?) {
    var updatedPurchaserInfoListener: UpdatedPurchaserInfoListener? = null
    var mparticleId: String? = null
        private set

    fun setMparticleID(id: String) {
        mparticleId = id
    }

    companion object {
        /** What the store reports for the user: nothing active unless a test's own call sets it. */
        @JvmStatic
        var testPurchaserInfo = PurchaserInfo(emptySet(), emptyMap())

        /** What is on sale: nothing unless a test's own call sets it. */
        @JvmStatic
        var testOfferings: Offerings? = null

        @JvmStatic
        fun configure(context: Context, apiKey: String, appUserID: String?) = Purchases(appUserID)
    }
}

fun Purchases.getPurchaserInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) =
    onSuccess(Purchases.testPurchaserInfo)

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) =
    onSuccess(Purchases.testPurchaserInfo)

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) =
    Purchases.testOfferings?.let(onSuccess) ?: onError(PurchasesError("No products on sale: no store here"))

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (Transaction, PurchaserInfo) -> Unit,
) {
    val onSale = Purchases.testOfferings?.current?.availablePackages.orEmpty().any { it.identifier == packageToPurchase.identifier }
    if (!onSale) return onError(PurchasesError("Purchase not possible: no store here"), false)
    val sku = packageToPurchase.product.sku
    val info = Purchases.testPurchaserInfo.let {
        PurchaserInfo(it.activeSubscriptions + sku, it.entitlements + (sku to EntitlementInfo(sku, PeriodType.NORMAL)))
    }
    Purchases.testPurchaserInfo = info
    updatedPurchaserInfoListener?.onReceived(info)
    onSuccess(Transaction(sku, System.currentTimeMillis()), info)
}
