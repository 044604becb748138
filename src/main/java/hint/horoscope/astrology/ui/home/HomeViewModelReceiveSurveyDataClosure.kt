/*
 * Stores survey answers and updates the chat state, then shows the loading indicator and refreshes
 * the conversation. Nothing happens when the survey data is null or the freemium lookup fails.
 */
package hint.horoscope.astrology.ui.home

import app.livedata.event.Result2
import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.CoroutineScope

class HomeViewModelReceiveSurveyDataClosure(
    private val viewModel: HomeViewModel,
    private val surveyData: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (surveyData == null)
            return
        when (val freemium = viewModel.getFreemiumChatUseCase(Unit)) {
            is Result2.Success -> {
                // The flag is read before the survey is stored, so it reflects the user as they
                // were beforehand.
                val previousUser = freemium.data
                viewModel.surveyUseCase(surveyData)
                // The stored value is the negation of the freemium flag: a flag of false records
                // true here.
                viewModel.setChatStateUseCase(Pair(ChatStateKeys.SURVEY_COMPLETED_USER_PREMIUM, !previousUser))
                viewModel.setChatStateUseCase(Pair(ChatStateKeys.SURVEY_COMPLETED, true))
                // Loading is set before the refresh so the indicator shows while the conversation
                // reloads.
                viewModel._isChatLoading.value = true
                viewModel.refreshSmoochConversation()
            }
            else -> {}
        }
    }
}
