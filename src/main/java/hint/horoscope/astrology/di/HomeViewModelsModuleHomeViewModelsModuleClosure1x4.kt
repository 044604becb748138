package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x4 : (Scope, a) -> SettingsViewModel {
    override fun invoke(scope: Scope, params: a) = SettingsViewModel(
        getProfileUseCase = scope.get(),
        saveProfileUseCase = scope.get(),
        mParticleHelper = scope.get(),
        getGmtDateOfBirthUseCase = scope.get(),
        logSettingsEventUseCase = scope.get()
    )
}
