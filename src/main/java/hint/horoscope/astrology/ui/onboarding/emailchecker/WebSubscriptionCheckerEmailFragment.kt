/*
 * Collects an email on an onboarding screen and reacts to the view model's verdict on it. Typed
 * text reaches applyEmail from either the keyboard's Done action or the next button. The view
 * model answers through observed streams: subscribedEvent hands its value to the shared
 * OnboardingViewModel as password-checker extras, notSubscribedEvent opens a
 * NoWebSubscriptionFragment dialog, errorEvent shows a toast, and isEmailValid sets the field's
 * error text. Layout callbacks focus the field, open the keyboard, and scroll the form when the
 * root gets shorter.
 */
package hint.horoscope.astrology.ui.onboarding.emailchecker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import common.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.subscription.popup.email.NoWebSubscriptionFragment
import hint.horoscope.astrology.util.postToParentAt
import hint.horoscope.model.onboarding.OnboardingAction
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import passwordchecker.WebSubscriptionCheckerPasswordArgs

class WebSubscriptionCheckerEmailFragment :
    BaseFragment<WebSubscriptionCheckerEmailViewModel>() {

    override val viewModel: WebSubscriptionCheckerEmailViewModel by viewModel()

    private val sharedViewModel: OnboardingViewModel by sharedViewModel()

    override val layoutId = R.layout.email_enter_fragment

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back).also {
            postToParentAt(it, 70)
        }.setOnClickListener {
            // Back finishes the whole hosting activity rather than returning to an earlier
            // onboarding step.
            requireActivity().finish()
        }

        requireView().findViewById<EditText>(R.id.email)
            .setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewModel.applyEmail(textView.text.toString().trim())
                    true
                } else false
            }

        viewModel.subscribedEvent.observe(viewLifecycleOwner, EventObserver {
            // The extras are set on the action object itself before it is passed on, so the shared
            // view model receives the event's value bundled with the request.
            sharedViewModel.handleAction(
                OnboardingAction.WEB_SUBSCRIPTION_PASSWORD_CHECKER_REQUESTED
                    .also { action ->
                        action.extras = WebSubscriptionCheckerPasswordArgs(
                            it,
                        ).putToBundle()
                    }
            )
        })

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_happened_toast),
                Toast.LENGTH_SHORT
            ).show()
        }

        requireView().findViewById<FrameLayout>(R.id.next)
            .setOnClickListener {
                viewModel.applyEmail(
                    requireView().findViewById<EditText>(R.id.email).text.toString().trim()
                )
            }

        viewModel.isEmailValid
            .observe(viewLifecycleOwner) {
                // The blank check comes before the validity flag, so an empty field never shows
                // the error even when the flag is false.
                if (requireView().findViewById<EditText>(R.id.email).text.isBlank()) {
                    requireView().findViewById<EditText>(R.id.email)
                        .error = null
                } else if (it) {
                    requireView().findViewById<EditText>(R.id.email)
                        .error = null
                } else {
                    requireView().findViewById<EditText>(R.id.email)
                        .error = getString(R.string.email_incorrect_error)
                }
            }

        viewModel.notSubscribedEvent.observe(viewLifecycleOwner, EventObserver { email ->
            NoWebSubscriptionFragment.getInstance(
                reference = LogSubscriptionEventUseCase.Reference.FUNNEL,
                email = email
            ).show(childFragmentManager, "SubscriptionFragment")
        })

        // Focus the email field and open the keyboard once the field is laid out
        requireView().findViewById<EditText>(R.id.email).doOnLayout {
            // Posting defers focus and keyboard until after the current layout pass has finished
            // for the field.
            requireView().findViewById<EditText>(R.id.email).post {
                requireView().findViewById<EditText>(R.id.email).requestFocus()
                showKeyboard(requireView().findViewById<EditText>(R.id.email))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.emailRoot)
            .addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val heightDiff = oldBottom - bottom
                // Only a shrinking root triggers the scroll. For example, oldBottom 1800 and
                // bottom 1000 give 800, which scrolls. A growing or unchanged height gives zero or
                // less and is ignored.
                if (heightDiff > 0) {
                    lifecycleScope.launch {
                        // The short wait lets the new layout settle before the scroll view is
                        // moved to vertical offset 230.
                        delay(100)
                        requireView().findViewById<ScrollView>(R.id.scrollView)
                            .scrollTo(0, 230)
                    }
                }
            }
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
