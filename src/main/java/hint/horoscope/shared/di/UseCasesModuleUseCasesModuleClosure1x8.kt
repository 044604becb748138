/*
 * Koin definition that builds a SaveProfileUseCase from a KeyValueStore and a Gson, both resolved
 * from the given scope in constructor order.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.profile.SaveProfileUseCase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x8: (Scope, DefinitionParameters) -> SaveProfileUseCase = {
    scope, params ->
    SaveProfileUseCase(
        scope.get<KeyValueStore>(),
        scope.get<Gson>()
    )
}
