/*
 * Creates GetSelectedAuthTypeUseCase for Koin from the KeyValueStore in the current scope, the
 * same store type the onboarding state use case is built with.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x3 : (Scope, DefinitionParameters) -> GetSelectedAuthTypeUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedAuthTypeUseCase {
        return GetSelectedAuthTypeUseCase(scope.get<KeyValueStore>())
    }
}
