/*
 * Builds SettingsViewModel entirely from five scope dependencies: profile get and save use cases,
 * mParticleHelper, a GMT date of birth use case and a settings event logger; request parameters
 * are ignored.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x4 : (Scope, DefinitionParameters) -> SettingsViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SettingsViewModel(
        getProfileUseCase = scope.get(),
        saveProfileUseCase = scope.get(),
        mParticleHelper = scope.get(),
        getGmtDateOfBirthUseCase = scope.get(),
        logSettingsEventUseCase = scope.get()
    )
}
