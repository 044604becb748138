/*
 * Koin definition that constructs a LogEventUseCase around the MParticleHelper resolved from the
 * scope passed in on each invocation.
 */
package hint.horoscope.shared.di

import app.usecase.analytics.LogEventUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x53: (Scope, DefinitionParameters) -> LogEventUseCase = {
    scope, params ->
    LogEventUseCase(
        scope.get<MParticleHelper>()
    )
}
