/*
 * Builds GetChatFeaturesUseCase from four dependencies resolved out of the Koin scope: the
 * OptimizelyHelper and MParticleHelper, a Gson instance and a DeferredStringResolver.
 */
package hint.horoscope.shared.di

import app.ui.resources.DeferredStringResolver
import com.google.gson.Gson
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.domain.chat.GetChatFeaturesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x19 : (Scope, DefinitionParameters) -> GetChatFeaturesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChatFeaturesUseCase {
        val optimizelyHelper = scope.get<OptimizelyHelper>()
        val mParticleHelper = scope.get<MParticleHelper>()
        val gson = scope.get<Gson>()
        val resolver = scope.get<DeferredStringResolver>()
        // Arguments are positional; since each has a distinct type, passing them in the wrong
        // order fails to compile rather than reaching the wrong parameter.
        return GetChatFeaturesUseCase(optimizelyHelper, mParticleHelper, gson, resolver)
    }
}
