/*
 * Provides one RevenueCatHelper, built from the Android context, as a Koin singleton.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.billing.RevenueCatHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val BillingModule = module {
    single<RevenueCatHelper> { RevenueCatHelper(androidContext()) }
}
