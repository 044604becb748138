/*
 * Koin definition that constructs a SaveOnboardingStateUseCase from the KeyValueStore resolved out
 * of the scope passed in on each invocation.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.onboarding.SaveOnboardingStateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x5: (Scope, DefinitionParameters) -> SaveOnboardingStateUseCase = {
    scope, params ->
    SaveOnboardingStateUseCase(
        scope.get<KeyValueStore>()
    )
}
