// Stand-in for the RevenueCat SDK (com.revenuecat.purchases), billing: not rebuilt (see ../Purchases.kt).
// Its helper that app.settings.PlacesSession calls: the device's current locale.
package com.revenuecat.purchases.common

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

fun Context.getLocale(): Locale? = ConfigurationCompat.getLocales(resources.configuration).get(0)
