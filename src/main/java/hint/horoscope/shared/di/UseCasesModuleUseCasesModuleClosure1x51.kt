/*
 * Koin definition producing a FreemiumAnalyticsUseCase, with the MParticleHelper it needs looked
 * up from the given scope on every call.
 */
package hint.horoscope.shared.di

import app.freemium.usecases.FreemiumAnalyticsUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x51: (Scope, DefinitionParameters) -> FreemiumAnalyticsUseCase = {
    scope, params ->
    FreemiumAnalyticsUseCase(
        scope.get<MParticleHelper>()
    )
}
