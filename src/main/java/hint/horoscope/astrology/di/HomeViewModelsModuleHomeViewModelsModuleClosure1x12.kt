/*
 * Builds ItemInfoViewModel from two positional request parameters and three dependencies resolved
 * from the Koin scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.you.info.ItemInfoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x12 :
    (Scope, DefinitionParameters) -> ItemInfoViewModel {
    /**
     * type is read as the first parameter and index as the second, so callers must pass them in
     * exactly that order.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = ItemInfoViewModel(
        type = params.component1(),
        index = params[1],
        registerPlanetView = scope.get(),
        localizationHelper = scope.get(),
        getFreemiumLimitUseCase = scope.get()
    )
}
