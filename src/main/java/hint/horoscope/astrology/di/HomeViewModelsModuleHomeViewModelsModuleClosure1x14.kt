/*
 * Builds FreemiumPopupViewModel from the caller's first parameter as args and four dependencies
 * from the Koin scope: a RevenueCat helper, a freemium options use case and two event loggers.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x14 :
    (Scope, DefinitionParameters) -> FreemiumPopupViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters) = FreemiumPopupViewModel(
        args = params.component1(),
        revenueCatHelper = scope.get(),
        getFreemiumOptionsUseCase = scope.get(),
        logSubscriptionEventUseCase = scope.get(),
        logFreemiumEventUseCase = scope.get()
    )
}
