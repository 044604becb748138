/*
 * Koin definition producing a HoroscopeAnalyticsUseCase, with the MParticleHelper it needs looked
 * up from the given scope on every call.
 */
package hint.horoscope.shared.di

import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x50: (Scope, DefinitionParameters) -> HoroscopeAnalyticsUseCase = {
    scope, params ->
    HoroscopeAnalyticsUseCase(
        scope.get<MParticleHelper>()
    )
}
