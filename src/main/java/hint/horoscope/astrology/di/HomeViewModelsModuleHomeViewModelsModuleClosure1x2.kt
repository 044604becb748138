/*
 * Builds CompatibilitySelectorViewModel purely from seven dependencies resolved out of the Koin
 * scope; any request parameters are ignored.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x2 :
    (Scope, DefinitionParameters) -> CompatibilitySelectorViewModel {
    /**
     * Each scope.get() picks its definition by the type of the named constructor parameter, so a
     * missing definition for any of the seven fails creation.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = CompatibilitySelectorViewModel(
        resourcesProvider = scope.get(),
        compatibilityCalculatorUseCase = scope.get(),
        getCompatibilityTextIdsUseCase = scope.get(),
        mParticleHelper = scope.get(),
        observeProfileUseCase = scope.get(),
        registerCompatibilityViewUseCase = scope.get(),
        logCompatibilityEventUseCase = scope.get()
    )
}
