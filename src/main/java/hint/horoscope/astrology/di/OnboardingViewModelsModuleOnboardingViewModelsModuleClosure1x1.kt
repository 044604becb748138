/*
 * Builds a DeveloperSettingsViewModel for Koin, taking its MParticleHelper and OptimizelyHelper
 * from the calling scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.debug.DeveloperSettingsViewModel
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x1 :
    (Scope, DefinitionParameters) -> DeveloperSettingsViewModel {
    /**
     * The injection parameters are ignored, and each call returns a new instance; if either helper
     * has no binding, scope.get throws here.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): DeveloperSettingsViewModel =
        DeveloperSettingsViewModel(
            mParticleHelper = scope.get<MParticleHelper>(),
            optimizelyHelper = scope.get<OptimizelyHelper>()
        )
}
