/*
 * Creates SaveChatStateUseCase for Koin from the scope's KeyValueStore, alongside the matching
 * load and observe use cases that receive the same store type.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.chat.usecases.SaveChatStateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x18 : (Scope, DefinitionParameters) -> SaveChatStateUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveChatStateUseCase {
        return SaveChatStateUseCase(scope.get<KeyValueStore>())
    }
}
