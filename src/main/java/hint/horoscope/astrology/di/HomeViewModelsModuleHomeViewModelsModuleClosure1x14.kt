package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x14 :
    (Scope, a) -> FreemiumPopupViewModel {

    override fun invoke(scope: Scope, params: a) = FreemiumPopupViewModel(
        args = params.component1(),
        revenueCatHelper = scope.get(),
        experimentVariationsUseCase = scope.get(),
        logSubscriptionEventUseCase = scope.get(),
        analyticsUseCase = scope.get()
    )
}
