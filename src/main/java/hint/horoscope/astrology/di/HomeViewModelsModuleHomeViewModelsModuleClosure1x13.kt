/*
 * Builds AspectViewModel from an aspect passed as the first request parameter, plus an event
 * logger and a freemium limit use case resolved from the Koin scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x13 : (Scope, DefinitionParameters) -> AspectViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = AspectViewModel(
        aspect = params.component1(),
        logHoroscopeEventUseCase = scope.get(),
        getFreemiumLimitUseCase = scope.get()
    )
}
