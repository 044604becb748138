package hint.horoscope.astrology.di

import home.you.seeall.SeeAllViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x11 : (Scope, a) -> SeeAllViewModel {
    override fun invoke(scope: Scope, params: a) = SeeAllViewModel(
        params.component1()
    )
}
