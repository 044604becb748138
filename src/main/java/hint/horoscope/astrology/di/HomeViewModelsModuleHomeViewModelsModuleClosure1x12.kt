package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.you.info.ItemInfoViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x12 :
    (Scope, a) -> ItemInfoViewModel {
    override fun invoke(scope: Scope, params: a) = ItemInfoViewModel(
        type = params.component1(),
        infoKey = params[1],
        registerPlanetViewUseCase = scope.get(),
        resourcesProvider = scope.get(),
        getFreemiumLimitUseCase = scope.get()
    )
}
