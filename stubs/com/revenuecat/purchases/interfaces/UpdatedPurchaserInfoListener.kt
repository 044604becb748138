// Stand-in for the RevenueCat SDK (com.revenuecat.purchases), billing: not rebuilt (see ../Purchases.kt).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.PurchaserInfo

fun interface UpdatedPurchaserInfoListener {
    fun onReceived(purchaserInfo: PurchaserInfo)
}
