package hint.horoscope.shared.di

import app.horoscope.core.storage.KeyValueStore
import app.usecase.profile.ObserveProfileFlowUseCase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x7: (Scope, DefinitionParameters) -> ObserveProfileFlowUseCase = {
    scope, params ->
    ObserveProfileFlowUseCase(
        keyValRepo = scope.get<KeyValueStore>(),
        gson = scope.get<Gson>()
    )
}
