/*
 * Creates ChatStateLoadUseCase for Koin from the scope's KeyValueStore; the SendSurveyUseCase
 * factory also resolves this type from the scope.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.chat.usecases.ChatStateLoadUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x17 : (Scope, DefinitionParameters) -> ChatStateLoadUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatStateLoadUseCase {
        return ChatStateLoadUseCase(scope.get<KeyValueStore>())
    }
}
