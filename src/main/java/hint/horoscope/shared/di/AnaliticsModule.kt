/*
 * Registers app-wide Koin singletons for the analytics helpers, the onboarding logging use case
 * and the database holder. Each get() is filled by type from the other modules in the graph, so
 * those types must be registered there.
 */
package hint.horoscope.shared.di

import app.database.DatabaseHolder
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val AnaliticsModule = module {

    single<MParticleHelper> {
        MParticleHelper(
            androidApplication(),
            get(),
            CoroutineScope(Dispatchers.Main),
            get()
        )
    }

    single {
        OptimizelyHelper(
            androidApplication(),
            get(),
            get(),
            get()
        )
    }

    single { LogOnboardingEventUseCase(get()) }
    single<DatabaseHolder> { DatabaseHolder(get()) }

}
