/*
 * Creates ObserveChatStateUseCase from the scope's KeyValueStore, the same store type that the
 * chat state load and save use cases are built with.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.chat.usecases.ObserveChatStateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x24 : (Scope, DefinitionParameters) -> ObserveChatStateUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ObserveChatStateUseCase {
        return ObserveChatStateUseCase(scope.get<KeyValueStore>())
    }
}
