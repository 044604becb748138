/*
 * Creates GetGmtDateOfBirthUseCase for Koin, passing it the HintApi resolved from the calling
 * scope; the lookup throws if HintApi has no definition.
 */
package hint.horoscope.shared.di

import app.network.api.HintApi
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x27 : (Scope, DefinitionParameters) -> GetGmtDateOfBirthUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGmtDateOfBirthUseCase {
        return GetGmtDateOfBirthUseCase(scope.get<HintApi>())
    }
}
