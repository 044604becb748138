package hint.horoscope.astrology.di

import home.you.seeall.SeeAllViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x11 : (Scope, a) -> SeeAllViewModel {
    override fun invoke(scope: Scope, params: a) = SeeAllViewModel(
        type = params.component1()
    )
}
