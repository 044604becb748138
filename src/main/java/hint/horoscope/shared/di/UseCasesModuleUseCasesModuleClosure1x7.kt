/*
 * Koin definition that builds an ObserveProfileUseCase from a KeyValueStore and a Gson, both
 * resolved from the given scope in constructor order.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.profile.ObserveProfileUseCase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x7: (Scope, DefinitionParameters) -> ObserveProfileUseCase = {
    scope, params ->
    ObserveProfileUseCase(
        scope.get<KeyValueStore>(),
        scope.get<Gson>()
    )
}
