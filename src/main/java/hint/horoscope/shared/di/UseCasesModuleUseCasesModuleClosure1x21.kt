/*
 * Creates ExperimentUseCase for Koin from the OptimizelyHelper and MParticleHelper in the current
 * scope, resolved the same way as for FetchVariationsUseCase, so changes to either helper's
 * definition affect both.
 */
package hint.horoscope.shared.di

import app.experiment.usecase.ExperimentUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x21 : (Scope, DefinitionParameters) -> ExperimentUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExperimentUseCase {
        val optimizelyHelper = scope.get<OptimizelyHelper>()
        val mParticleHelper = scope.get<MParticleHelper>()
        return ExperimentUseCase(optimizelyHelper, mParticleHelper)
    }
}
