package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.placeofbirthselector.SettingsPlaceOfBirthViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

internal object HomeViewModelsModuleHomeViewModelsModuleClosure1x7 :
    (Scope, a) -> SettingsPlaceOfBirthViewModel {
    override fun invoke(scope: Scope, params: a) = SettingsPlaceOfBirthViewModel(
        placeAutocompleteUseCase = scope.get(),
        getPlaceInfoUseCase = scope.get()
    )
}
