/*
 * Runs the email step of onboarding: the keyboard's next action and the next button both hand the
 * typed text to the view model's applyEmail. Its loading and invalid-email flags are shown through
 * StateObserver, which toggles the progress bar, the button label and enabled state, and the error
 * hint. When the view model reports whether the user is new, the email and that flag go to the
 * activity-scoped onboarding view model. A layout-change listener sizes the email frame to the
 * visible window height minus the header, with a 330dp floor.
 */
package hint.horoscope.astrology.ui.onboarding.email

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.chat.adapter.expandTouchArea
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmaiEnterFragment : BaseFragment<EmaiEnterViewModel> () {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val layoutId: Int get() {
        return R.layout.email_enter_fragment
    }

    override val viewModel: EmaiEnterViewModel by viewModel()

    private val sharedViewModel: OnboardingViewModel by sharedViewModel()

    override fun onViewReleased() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = requireView().findViewById<ImageView>(R.id.back)
        back.expandTouchArea(70)
        // The keyboard is hidden first, and the back navigation is posted to the main looper so
        // that it runs after this click callback has returned.
        back.setOnClickListener {
            hideKeyboard()
            Handler(Looper.getMainLooper()).post {
                requireActivity().onBackPressed()
            }
        }
        val email = requireView().findViewById<EditText>(R.id.email)
        email.requestFocus()
        showKeyboard(email)

        // Only IME_ACTION_NEXT is consumed; returning false for any other action leaves it to the
        // default editor handling.
        email.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                viewModel.applyEmail(email.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The text is read when the event arrives, not when it was submitted, so an edit made
        // during the lookup is what reaches the shared view model.
        viewModel.newUserEvent.observe(viewLifecycleOwner, EventObserver {
            sharedViewModel.emailSelected(email.text.toString(), it)
        })

        // The id picks the branch in StateObserver: 0 drives the loading UI and 1 drives the error
        // hint.
        viewModel.isLoadingLive.observe(viewLifecycleOwner, StateObserver(0, this))
        viewModel.emailInvalid.observe(viewLifecycleOwner, StateObserver(1, this))

        requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener {
            viewModel.applyEmail(email.text.toString())
        }

        val emailRoot = requireView().findViewById<LinearLayout>(R.id.emailRoot)
        emailRoot.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val r = Rect()
            emailRoot.getWindowVisibleDisplayFrame(r)
            val emailFrame = requireView().findViewById<ConstraintLayout>(R.id.emailFrameView)
            val layoutParams = emailFrame.layoutParams
            // Keep the frame at least 330dp high when the keyboard shrinks the visible area
            val newHeight = if (r.height() < (Resources.getSystem().displayMetrics.density * 330f).toInt()) {
                (330f * Resources.getSystem().displayMetrics.density).toInt()
            } else {
                val header = requireView().findViewById<RelativeLayout>(R.id.header)
                r.height() - header.height
            }
            // setLayoutParams requests a new layout, which fires this listener again, so the
            // params are reassigned only when the height actually changes.
            if (layoutParams.height != newHeight) {
                layoutParams.height = newHeight
                emailFrame.layoutParams = layoutParams
            }
        }
    }

    /**
     * Any id other than 0 falls through to the error-hint branch.
     */
    class StateObserver(private val id: Int, private val fragment: EmaiEnterFragment) :
        Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            if (id == 0) {
                val loading = fragment.requireView().findViewById<ProgressBar>(R.id.loading)
                loading.visibility = if (it) View.VISIBLE else View.GONE
                val nextText = fragment.requireView().findViewById<TextView>(R.id.nextText)
                nextText.visibility = if (it) View.GONE else View.VISIBLE
                val next = fragment.requireView().findViewById<FrameLayout>(R.id.next)
                // Disabling the button while loading stops taps on it from starting another
                // lookup.
                next.isEnabled = !it
            } else {
                val errHint = fragment.requireView().findViewById<TextView>(R.id.errorHint)
                // INVISIBLE rather than GONE keeps the hint's space reserved, so the layout does
                // not shift when the error appears.
                errHint.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }

    }
}
