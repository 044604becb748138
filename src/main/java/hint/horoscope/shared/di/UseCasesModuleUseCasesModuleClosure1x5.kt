package hint.horoscope.shared.di

import app.horoscope.core.storage.KeyValueStore
import app.usecase.onboarding.SaveOnboardingStateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x5: (Scope, DefinitionParameters) -> SaveOnboardingStateUseCase = {
    scope, params ->
    SaveOnboardingStateUseCase(
        keyValRepo = scope.get<KeyValueStore>()
    )
}
