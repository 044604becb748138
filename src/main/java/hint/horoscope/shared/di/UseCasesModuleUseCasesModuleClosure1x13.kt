/*
 * Creates the SaveSurveyResponseUseCase for Koin from the scope's KeyValueStore, the same store
 * type other definitions here resolve for survey and chat state.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.survey.SaveSurveyResponseUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x13 : (Scope, DefinitionParameters) -> SaveSurveyResponseUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveSurveyResponseUseCase {
        return SaveSurveyResponseUseCase(scope.get<KeyValueStore>())
    }
}
