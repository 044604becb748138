/*
 * Steps run in order: load questions (failure throws), load chat state (failure returns false),
 * check the guard, post, and only after a successful post save the flag and log the event.
 */
package hint.horoscope.shared.domain.survey

import app.livedata.event.Result2
import app.network.api.HintApi
import com.haroldadmin.cnradapter.NetworkResponse
import app.usecase.analytics.LogEventUseCase
import app.chat.usecases.ChatStateLoadUseCase
import app.chat.usecases.SaveChatStateUseCase
import app.usecase.survey.LoadSurveyQuestionsUseCase
import hint.horoscope.model.chat.ChatStateKeys
import hint.horoscope.model.chat.log.ChatEvent
import hint.horoscope.model.survey.NetworkSurvey
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.usecases.UseCase

/**
 * Sends the survey answers once, then marks the chat state as sent and logs the event.
 */
class SendSurveyUseCase(
    private val hintApi: HintApi,
    private val mParticleHelper: MParticleHelper ,
    private val setChatStateUseCase: SaveChatStateUseCase,
    private val getChatStateUseCase: ChatStateLoadUseCase,
    private val getSurveyUseCase: LoadSurveyQuestionsUseCase,
    private val logEventUseCase: LogEventUseCase): UseCase<Unit, Boolean>() {

    override suspend fun execute(input:Unit): Boolean {

        val questions = getSurveyUseCase(Unit)
        // A failed questions load throws, unlike the chat-state failure below, which returns
        // false.
        if (questions !is Result2.Success) throw Exception("Request exception")
        val answers = questions.data

        val chatState = getChatStateUseCase(Unit)
        if (chatState !is Result2.Success) return false

        // Only send when there are answers and the sent flag is explicitly false
        if (answers.isEmpty() || chatState.data.state[ChatStateKeys.SURVEY_SENT] != false) return false
        // A missing SURVEY_SENT key reads as null, and null is not false, so nothing is sent until
        // the key exists and is false.
        val survey = NetworkSurvey(mParticleHelper.getCurrentUserId().toString(), answers)

        // Any non-Success response returns false and leaves the flag unchanged, so a later call
        // posts again.
        val response = hintApi.postSurveyComment(survey)
        return if(response is NetworkResponse.Success) {
            // The save result is not checked, so true is returned regardless of it.
            setChatStateUseCase(ChatStateKeys.SURVEY_SENT to true)
            logEventUseCase(ChatEvent.ChatSurveySent().build())
            true
        } else false
    }
}
