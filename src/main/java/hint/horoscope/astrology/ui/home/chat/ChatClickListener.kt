/*
 * Performs one of three ChatFragment click actions chosen by kind: 0 sends the typed message, 1
 * starts the survey, and 2 starts the upgrade-plan flow. Every branch casts target to
 * ChatFragment.
 */
package hint.horoscope.astrology.ui.home.chat

import android.view.View
import android.widget.EditText

import hint.horoscope.astrology.R

// kind selects which of the fragment's click actions this instance performs
class ChatClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // requireView throws if the fragment has no view at click time.
                val messageInput = (target as ChatFragment).requireView().findViewById<EditText>(
                    R.id.message_input,
                )
                val message = messageInput.text.toString()
                // Empty input does nothing. A non-empty message hides the keyboard, goes to the
                // chat view model, clears the field, and then triggers the home survey send.
                if (message.isNotEmpty()) {
                    (target as ChatFragment).hideKeyboard()
                    (target as ChatFragment).viewModel.sendMessage(message)
                    (target as ChatFragment).requireView()
                        .findViewById<EditText>(R.id.message_input).setText("")
                    (target as ChatFragment).homeViewModel.sendSurvey()
                }
            }
            1 -> {
                (target as ChatFragment).viewModel.startSurvey(true)
            }
            2 -> {
                (target as ChatFragment).viewModel.startUpgradePlanClicked()
            }
            else -> {
                // Any kind outside 0 to 2 throws here.
                throw NullPointerException()
            }
        }
    }
}
