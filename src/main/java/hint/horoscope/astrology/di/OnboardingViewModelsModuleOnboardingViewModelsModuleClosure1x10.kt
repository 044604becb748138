/*
 * Supplies PlaceOfBirthViewModel with place autocomplete, place lookup and profile use cases, each
 * resolved from the Koin scope.
 */
package hint.horoscope.astrology.di

import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.ui.onboarding.placeofbirth.PlaceOfBirthViewModel
import hint.horoscope.shared.domain.places.GetPlaceInfoUseCase
import hint.horoscope.shared.domain.places.PlaceAutocompleteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This stateless object serves as the definition in OnboardingViewModelsModule, and Koin calls its
 * invoke each time this view model is created.
 */
object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x10 :
    (Scope, DefinitionParameters) -> PlaceOfBirthViewModel {
    /**
     * Arguments are passed by name, so reordering the constructor parameters needs no change here;
     * the definition parameters go unused.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): PlaceOfBirthViewModel =
        PlaceOfBirthViewModel(
            autocompleteUseCase = scope.get<PlaceAutocompleteUseCase>(),
            placeInfoUseCase = scope.get<GetPlaceInfoUseCase>(),
            getProfileUseCase = scope.get<GetProfileUseCase>()
        )
}
