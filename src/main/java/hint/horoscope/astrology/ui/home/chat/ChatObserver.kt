/*
 * Routes Boolean LiveData changes to ChatFragment logic, chosen by kind, and every value is cast
 * to Boolean. Kind 0 handles a premium check, kind 1 handles home chat loading, and kind 2 handles
 * send enablement. Some branches remove observers on the view lifecycle so that their effect
 * happens once.
 */
package hint.horoscope.astrology.ui.home.chat

import androidx.lifecycle.Observer

// kind selects which of the fragment's observers this instance acts as
class ChatObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // On true, observers of loading are removed before initPremiumState runs. On
                // false, the input switches to the buy-subscription state.
                if (value as Boolean) {
                    (target as ChatFragment).apply {
                        viewModel.loading.removeObservers(viewLifecycleOwner)
                        initPremiumState()
                    }
                } else {
                    (target as ChatFragment).viewModel.setInputState(
                        ChatViewModel.ChatInputState.BUY_SUBSCRIPTION,
                    )
                }
            }
            1 -> {
                // Home chat-loading observers are removed on any value. The flag is copied into
                // mutableSendEnabled, and survey-passed is reported only when the flag is true.
                val isEnabled = value as Boolean
                (target as ChatFragment).apply {
                    homeViewModel.isChatLoadingLive.removeObservers(viewLifecycleOwner)
                    viewModel.mutableSendEnabled.value = isEnabled
                    if (isEnabled) {
                        viewModel.surveyPassedDirectEvent()
                    }
                }
            }
            2 -> {
                // On true, the chat-loading and send-enabled observers are both dropped before
                // checkSubscription, so later changes cannot repeat the check. On false, the
                // keyboard hides and the input waits for the survey.
                if (value as Boolean) {
                    (target as ChatFragment).apply {
                        homeViewModel.isChatLoadingLive.removeObservers(viewLifecycleOwner)
                        viewModel.sendEnabled.removeObservers(viewLifecycleOwner)
                        viewModel.checkSubscription()
                    }
                } else {
                    val fragment = target as ChatFragment
                    fragment.hideKeyboard()
                    fragment.viewModel.setInputState(
                        ChatViewModel.ChatInputState.WAITING_SURVEY,
                    )
                }
            }
            else -> {
                // Any kind outside 0 to 2 throws here.
                throw NullPointerException()
            }
        }
    }

}
