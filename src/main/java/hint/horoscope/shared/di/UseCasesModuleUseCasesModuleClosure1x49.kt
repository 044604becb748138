/*
 * Koin definition that builds a TrackSettingsEventUseCase, resolving its MParticleHelper
 * dependency from the calling scope each time it is invoked.
 */
package hint.horoscope.shared.di

import app.usecase.settings.TrackSettingsEventUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x49: (Scope, DefinitionParameters) -> TrackSettingsEventUseCase = {
    scope, params ->
    TrackSettingsEventUseCase(
        scope.get<MParticleHelper>()
    )
}
