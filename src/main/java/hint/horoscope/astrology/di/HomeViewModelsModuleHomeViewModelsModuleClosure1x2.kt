package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x2 :
    (Scope, a) -> CompatibilitySelectorViewModel {
    override fun invoke(scope: Scope, params: a) = CompatibilitySelectorViewModel(
        resourcesProvider = scope.get(),
        compatibilityCalculatorUseCase = scope.get(),
        getCompatibilityTextIdsUseCase = scope.get(),
        mParticleHelper = scope.get(),
        observeProfileUseCase = scope.get(),
        registerCompatibilityViewUseCase = scope.get(),
        logCompatibilityEventUseCase = scope.get()
    )
}
