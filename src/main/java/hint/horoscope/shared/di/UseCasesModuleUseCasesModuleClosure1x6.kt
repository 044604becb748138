/*
 * Koin definition that builds a GetProfileUseCase from a KeyValueStore and a Gson, both resolved
 * from the scope in that constructor order.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.profile.GetProfileUseCase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x6: (Scope, DefinitionParameters) -> GetProfileUseCase = {
    scope, params ->
    GetProfileUseCase(
        scope.get<KeyValueStore>(),
        scope.get<Gson>()
    )
}
