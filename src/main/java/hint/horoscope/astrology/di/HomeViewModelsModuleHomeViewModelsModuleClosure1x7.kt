/*
 * Builds SettingsPlaceOfBirthViewModel from a place autocomplete use case and a place info use
 * case out of the Koin scope, ignoring request parameters.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.placeofbirthselector.SettingsPlaceOfBirthViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Declared internal, so unlike the other factories it is visible only inside its own module.
 */
internal object HomeViewModelsModuleHomeViewModelsModuleClosure1x7 :
    (Scope, DefinitionParameters) -> SettingsPlaceOfBirthViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SettingsPlaceOfBirthViewModel(
        placeAutocompleteUseCase = scope.get(),
        getPlaceInfoUseCase = scope.get()
    )
}
