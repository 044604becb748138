package hint.horoscope.shared.di

import app.horoscope.core.storage.KeyValueStore
import app.usecase.profile.SaveProfileUseCase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x8: (Scope, DefinitionParameters) -> SaveProfileUseCase = {
    scope, params ->
    SaveProfileUseCase(
        keyValRepo = scope.get<KeyValueStore>(),
        gson = scope.get<Gson>()
    )
}
