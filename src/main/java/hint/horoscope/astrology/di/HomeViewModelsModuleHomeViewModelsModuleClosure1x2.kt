package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x2 :
    (Scope, a) -> CompatibilitySelectorViewModel {
    override fun invoke(scope: Scope, params: a) = CompatibilitySelectorViewModel(
        resourcesProvider = scope.get(),
        compatibilityUseCase = scope.get(),
        compatibilityTextIdsUseCase = scope.get(),
        mParticleHelper = scope.get(),
        observeProfileFlowUseCase = scope.get(),
        registerCompatibilityViewUseCase = scope.get(),
        compatibilityRepository = scope.get()
    )
}
