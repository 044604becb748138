/*
 * Creates PlaceAutocompleteUseCase for Koin from the scope's PlacesSession, the same session type
 * GetPlaceInfoUseCase receives, so autocomplete and place lookup share a dependency type.
 */
package hint.horoscope.shared.di

import app.settings.PlacesSession
import hint.horoscope.shared.domain.places.PlaceAutocompleteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x2 : (Scope, DefinitionParameters) -> PlaceAutocompleteUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlaceAutocompleteUseCase {
        return PlaceAutocompleteUseCase(scope.get<PlacesSession>())
    }
}
