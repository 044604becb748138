/*
 * Builds LoadSurveyQuestionsUseCase from a KeyValueStore and a Gson instance, both resolved from
 * the Koin scope.
 */
package hint.horoscope.shared.di

import app.settings.KeyValueStore
import app.usecase.survey.LoadSurveyQuestionsUseCase
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x14 : (Scope, DefinitionParameters) -> LoadSurveyQuestionsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadSurveyQuestionsUseCase {
        val store = scope.get<KeyValueStore>()
        val gson = scope.get<Gson>()
        // Arguments are positional, so store must stay first and gson second to match the
        // constructor.
        return LoadSurveyQuestionsUseCase(store, gson)
    }
}
