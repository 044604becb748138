/*
 * Builds a HintViewModel for a Koin definition, resolving each of its nine constructor arguments
 * from the given scope by the declared parameter type.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.hint.HintViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x9 : (Scope, DefinitionParameters) -> HintViewModel {
    /**
     * youAvailibilityUseCase is spelled as the constructor's parameter is spelled; renaming that
     * parameter breaks this call at build time.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = HintViewModel(
        observeProfileUseCase = scope.get(),
        getHoroscopesUseCase = scope.get(),
        resourcesProvider = scope.get(),
        registerHoroscopeViewUseCase = scope.get(),
        hasAnyActiveSubscriptionUseCase = scope.get(),
        logHoroscopeEventUseCase = scope.get(),
        logFreemiumEventUseCase = scope.get(),
        youAvailibilityUseCase = scope.get(),
        getFreemiumOptionsUseCase = scope.get()
    )
}
