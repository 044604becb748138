package hint.horoscope.shared.di

import core.app.common.analytics.AnalyticsTracker
import core.app.common.analytics.MParticleTracker
import core.app.common.analytics.OptimizelyTracker
import app.database.DatabaseHolder
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val analiticsModule = module {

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

    single<AnalyticsTracker> { MParticleTracker(androidApplication()) }
    single<OptimizelyTracker> { OptimizelyTracker(androidApplication()) }
    single { LogOnboardingEventUseCase(get()) }
    single<DatabaseHolder> { DatabaseHolder(get()) }

}
