/*
 * Creates a GetPlaceInfoUseCase for Koin, passing it the PlacesSession found in the calling scope;
 * the lookup throws if no PlacesSession definition is registered.
 */
package hint.horoscope.shared.di

import app.settings.PlacesSession
import hint.horoscope.shared.domain.places.GetPlaceInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x11 : (Scope, DefinitionParameters) -> GetPlaceInfoUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPlaceInfoUseCase {
        return GetPlaceInfoUseCase(scope.get<PlacesSession>())
    }
}
