/*
 * Builds MergeProfileWithLocalProfileUseCase by resolving a GetProfileUseCase from the Koin scope,
 * so one use case is composed from another and both must have definitions reachable from this
 * scope.
 */
package hint.horoscope.shared.di

import app.usecase.profile.GetProfileUseCase
import hint.horoscope.shared.domain.profile.MergeProfileWithLocalProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x12 : (Scope, DefinitionParameters) -> MergeProfileWithLocalProfileUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MergeProfileWithLocalProfileUseCase {
        return MergeProfileWithLocalProfileUseCase(scope.get<GetProfileUseCase>())
    }
}
