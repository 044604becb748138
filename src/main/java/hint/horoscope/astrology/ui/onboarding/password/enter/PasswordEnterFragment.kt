/*
 * Handles the password-entry step of onboarding. Typed text goes to
 * PasswordEnterViewModel.applyPassword from either the keyboard's Next action or the next button.
 * When authState emits, the field's text is handed to the activity-scoped OnboardingViewModel
 * through signInWithPasswordCompleted. Loading flags from both view models drive one spinner and
 * button state. A layout listener keeps the password frame sized to the visible window as the
 * keyboard opens and closes.
 */
package hint.horoscope.astrology.ui.onboarding.password.enter

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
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
import androidx.lifecycle.viewModelScope

import app.livedata.event.EventObserver
import app.ui.onboarding.password.MaskingTransformation
import app.chat.adapter.expandTouchArea

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.util.applyBottomInsets

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordEnterFragment : BaseFragment<PasswordEnterViewModel>() {
    override val layoutId: Int
        get() = R.layout.password_enter_fragment
    override val viewModel: PasswordEnterViewModel by viewModel()
    /**
     * Koin's sharedViewModel resolves this from the host activity, so its state outlives this
     * fragment.
     */
    private val sharedViewModel: OnboardingViewModel by sharedViewModel()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextFrame = view.findViewById<FrameLayout>(R.id.nextFrame)
        nextFrame.applyBottomInsets()
        view.findViewById<ImageView>(R.id.back).expandTouchArea(70)
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // OR-ing keeps the existing paint flags and adds the underline.
        view.findViewById<TextView>(R.id.restorePassword).paintFlags =
            view.findViewById<TextView>(R.id.restorePassword).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<TextView>(R.id.restorePassword).setOnClickListener {
            // Runs in viewModelScope, so the restore work is tied to the view model's lifetime
            // rather than the view's.
            viewModel.viewModelScope.launch(block = PasswordEnterViewModelRestorePasswordClosure(viewModel))
        }
        view.findViewById<EditText>(R.id.password).requestFocus()
        view.findViewById<EditText>(R.id.password).transformationMethod =
            MaskingTransformation()
        showKeyboard(view.findViewById<EditText>(R.id.password))
        // Returning true consumes the Next action, so the system does not also move focus. Other
        // actions return false and keep their default handling.
        view.findViewById<EditText>(R.id.password).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                viewModel.applyPassword(
                    view.findViewById<EditText>(R.id.password).text.toString()
                )
                true
            } else {
                false
            }
        }
        view.findViewById<FrameLayout>(R.id.next).setOnClickListener {
            viewModel.applyPassword(
                view.findViewById<EditText>(R.id.password).text.toString()
            )
        }
        // Both loading sources call setLoading, so the most recent emission from either one
        // decides the spinner and button state.
        sharedViewModel.isLoadingLive.observe(viewLifecycleOwner) {
            setLoading(it)
        }
        viewModel.isLoadingLive.observe(viewLifecycleOwner) {
            setLoading(it)
        }
        // Reads the field's text at the moment the event arrives, not the value passed to
        // applyPassword.
        viewModel.authState.observe(viewLifecycleOwner, EventObserver {
            sharedViewModel.signInWithPasswordCompleted(requireView().findViewById<EditText>(
                R.id.password
            ).text.toString())
        })
        viewModel.passwordInvalidState.observe(viewLifecycleOwner) {
            // INVISIBLE keeps the hint's space reserved, so showing it does not shift the layout.
            requireView().findViewById<TextView>(R.id.errorHint).visibility =
                if (it) View.VISIBLE else View.INVISIBLE
        }
        // Keeps the password frame filling the visible area below the header, but never under 330dp.
        requireView().findViewById<LinearLayout>(R.id.passwordRoot).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val r = Rect()
            requireView().findViewById<LinearLayout>(R.id.passwordRoot).getWindowVisibleDisplayFrame(r)
            val param = requireView().findViewById<ConstraintLayout>(R.id.passwordFrameView).layoutParams
            // The 330dp floor is compared with the visible height before the header is subtracted.
            // At density 3 with a 1800px visible frame and a 200px header, the result is 1600. A
            // 900px visible frame is below 990px, so it yields 990.
            val pxFullHeight =
                if (r.height() < 330f.dp) 330f.dp else r.height() - requireView().findViewById<RelativeLayout>(
                    R.id.header
                ).height

            // Assigning layoutParams requests another layout, which fires this listener again.
            // Writing only on change stops that loop.
            if (param.height != pxFullHeight) {
                param.height = pxFullHeight
                requireView().findViewById<ConstraintLayout>(R.id.passwordFrameView).layoutParams = param
            }
        }
    }

    /**
     * Swaps the label for the spinner and disables the next button while loading, so clicks cannot
     * resubmit during a request.
     */
    private fun setLoading(flag: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = if (flag) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireView().findViewById<TextView>(R.id.nextText).visibility = if (!flag) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireView().findViewById<FrameLayout>(R.id.next).isEnabled = !flag
    }
}

// Converts a dp value to whole pixels using the system display density.
private val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
