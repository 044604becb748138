/*
 * Registers a DeferredStringResolver singleton bound to the Android context.
 */
package hint.horoscope.shared.di

import app.ui.resources.DeferredStringResolver
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val LocalizationModule = module {
    single { DeferredStringResolver(androidContext()) }
}
