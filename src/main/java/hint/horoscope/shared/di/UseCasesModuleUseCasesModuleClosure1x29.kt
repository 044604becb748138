/*
 * Creates GetUserAttributesUseCase for Koin from the scope's HintApi, the same API type passed to
 * the date of birth, horoscope and survey use cases.
 */
package hint.horoscope.shared.di

import app.network.api.HintApi
import hint.horoscope.shared.domain.profile.GetUserAttributesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x29 : (Scope, DefinitionParameters) -> GetUserAttributesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserAttributesUseCase {
        return GetUserAttributesUseCase(scope.get<HintApi>())
    }
}
