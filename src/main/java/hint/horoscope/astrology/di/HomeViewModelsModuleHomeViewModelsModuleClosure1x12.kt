package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.you.info.ItemInfoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x12 :
    (Scope, a) -> ItemInfoViewModel {
    override fun invoke(scope: Scope, params: a) = ItemInfoViewModel(
        type = params.component1(),
        timestamp = params[1],
        registerPlanetView = scope.get(),
        localizationHelper = scope.get(),
        getFreemiumLimitUseCase = scope.get()
    )
}
