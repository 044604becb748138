package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x13 : (Scope, a) -> AspectViewModel {
    override fun invoke(scope: Scope, params: a) = AspectViewModel(
        aspect = params.component1(),
        analyticsUseCase = scope.get(),
        getFreemiumLimitUseCase = scope.get()
    )
}
