/*
 * Provides FetchSurveyCompletionUseCase to Koin, built from the KeyValueStore resolved in the
 * current scope, the same store type SaveSurveyResponseUseCase receives.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.survey.FetchSurveyCompletionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x16 : (Scope, DefinitionParameters) -> FetchSurveyCompletionUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchSurveyCompletionUseCase {
        return FetchSurveyCompletionUseCase(scope.get<KeyValueStore>())
    }
}
