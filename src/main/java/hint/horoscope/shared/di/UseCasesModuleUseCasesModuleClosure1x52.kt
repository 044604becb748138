/*
 * Koin definition that builds a CompatibilityRepository, handing the scope-resolved
 * MParticleHelper through the named mParticleHelper constructor parameter on each call.
 */
package hint.horoscope.shared.di

import app.compatibility.CompatibilityRepository
import hint.horoscope.shared.analitics.MParticleHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x52: (Scope, DefinitionParameters) -> CompatibilityRepository = {
    scope, params ->
    CompatibilityRepository(
        mParticleHelper = scope.get<MParticleHelper>()
    )
}
