/*
 * Builds GetHoroscopesUseCase from the HintApi and a GetProfileUseCase, both resolved from the
 * Koin scope; the profile use case is also what MergeProfileWithLocalProfileUseCase is built on.
 */
package hint.horoscope.shared.di

import app.network.api.HintApi
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.shared.domain.horoscopes.GetHoroscopesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x28 : (Scope, DefinitionParameters) -> GetHoroscopesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetHoroscopesUseCase {
        val api = scope.get<HintApi>()
        val getProfile = scope.get<GetProfileUseCase>()
        return GetHoroscopesUseCase(api, getProfile)
    }
}
