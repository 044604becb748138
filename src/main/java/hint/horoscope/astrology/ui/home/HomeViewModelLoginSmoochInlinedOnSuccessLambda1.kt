/*
 * Handles the result of a Smooch login. Any status other than HTTP 200 schedules a one-second wait
 * on the IO dispatcher and then another loginSmooch call. A 200 status refreshes the conversation
 * instead.
 */
package hint.horoscope.astrology.ui.home

import hint.horoscope.astrology.ui.main.BaseViewModelDoWorkInlinedDoCoroutineWorkClosure
import io.smooch.core.LoginResult
import io.smooch.core.SmoochCallback
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModelLoginSmoochInlinedOnSuccessLambda1(private val viewModel: HomeViewModel) : SmoochCallback<LoginResult> {
    override fun run(response: SmoochCallback.Response<LoginResult>) {
        val status = response.status
        // Each non-200 response schedules exactly one further attempt, so repeated failures lead
        // to one retry per second.
        if (status != HttpURLConnection.HTTP_OK) {
            viewModel.scope.launch(block = BaseViewModelDoWorkInlinedDoCoroutineWorkClosure(Dispatchers.IO) {
                delay(RETRY_DELAY_MS)
                viewModel.loginSmooch()
            })
        } else {
            viewModel.refreshSmoochConversation()
        }
    }

    companion object {
        private const val RETRY_DELAY_MS: Long = 1000
    }
}
