/*
 * Supplies SaveChatMessageUseCase built with no arguments; unlike SaveChatStateUseCase it takes no
 * KeyValueStore from the Koin scope.
 */
package hint.horoscope.shared.di

import app.chat.usecases.SaveChatMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x23 : (Scope, DefinitionParameters) -> SaveChatMessageUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveChatMessageUseCase {
        return SaveChatMessageUseCase()
    }
}
