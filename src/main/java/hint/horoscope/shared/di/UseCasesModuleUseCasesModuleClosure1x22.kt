/*
 * Supplies ChatMessagesLoadUseCase with no constructor arguments, so this factory resolves nothing
 * from the Koin scope and cannot fail on a missing definition.
 */
package hint.horoscope.shared.di

import app.chat.usecases.ChatMessagesLoadUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x22 : (Scope, DefinitionParameters) -> ChatMessagesLoadUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatMessagesLoadUseCase {
        return ChatMessagesLoadUseCase()
    }
}
