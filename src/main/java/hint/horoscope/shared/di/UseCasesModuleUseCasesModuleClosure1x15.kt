/*
 * Assembles SendSurveyUseCase from six dependencies resolved out of the Koin scope: HintApi,
 * MParticleHelper, the chat state save and load use cases, the survey question loader and the
 * event logger.
 */
package hint.horoscope.shared.di

import app.network.api.HintApi
import app.usecase.analytics.LogEventUseCase
import app.chat.usecases.ChatStateLoadUseCase
import app.chat.usecases.SaveChatStateUseCase
import app.usecase.survey.LoadSurveyQuestionsUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.survey.SendSurveyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x15 : (Scope, DefinitionParameters) -> SendSurveyUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendSurveyUseCase {
        // Each lookup throws if its type has no registered definition, so a missing one fails here
        // before SendSurveyUseCase is constructed.
        val api = scope.get<HintApi>()
        val helper = scope.get<MParticleHelper>()
        val saveChatState = scope.get<SaveChatStateUseCase>()
        val chatStateLoad = scope.get<ChatStateLoadUseCase>()
        val loadSurveyQuestions = scope.get<LoadSurveyQuestionsUseCase>()
        val logEvent = scope.get<LogEventUseCase>()
        return SendSurveyUseCase(api, helper, saveChatState, chatStateLoad, loadSurveyQuestions, logEvent)
    }
}
