/*
 * Builds FetchVariationsUseCase from an OptimizelyHelper and an MParticleHelper resolved from the
 * Koin scope, the same pair ExperimentUseCase and GetChatFeaturesUseCase receive.
 */
package hint.horoscope.shared.di

import app.chat.usecases.FetchVariationsUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x20 : (Scope, DefinitionParameters) -> FetchVariationsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchVariationsUseCase {
        val optimizelyHelper = scope.get<OptimizelyHelper>()
        val mParticleHelper = scope.get<MParticleHelper>()
        // Both helpers must have registered definitions, or the lookups above throw before this
        // constructor runs.
        return FetchVariationsUseCase(optimizelyHelper, mParticleHelper)
    }
}
