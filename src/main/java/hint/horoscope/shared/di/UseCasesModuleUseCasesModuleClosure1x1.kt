/*
 * Builds a GetOnboardingStateUseCase for the Koin container by resolving its single KeyValueStore
 * dependency from the scope it is invoked with.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x1 : (Scope, DefinitionParameters) -> GetOnboardingStateUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOnboardingStateUseCase {
        return GetOnboardingStateUseCase(scope.get<KeyValueStore>())
    }
}
