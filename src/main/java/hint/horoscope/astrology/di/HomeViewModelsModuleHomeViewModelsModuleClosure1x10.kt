package hint.horoscope.astrology.di

import home.you.pager.PagerViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x10 : (Scope, a) -> PagerViewModel {
    override fun invoke(scope: Scope, params: a) = PagerViewModel()
}
