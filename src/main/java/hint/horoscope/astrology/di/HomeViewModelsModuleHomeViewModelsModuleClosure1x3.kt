/*
 * Builds SettingsOverviewViewModel from a profile passed as the first request parameter and a
 * settings event logger taken from the Koin scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.overview.SettingsOverviewViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x3 :
    (Scope, DefinitionParameters) -> SettingsOverviewViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SettingsOverviewViewModel(
        profile = params.component1(),
        logSettingsEventUseCase = scope.get()
    )
}
