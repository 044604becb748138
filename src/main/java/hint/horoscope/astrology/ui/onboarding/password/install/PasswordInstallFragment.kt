/*
 * Collects a new password in a masked field and hands it to this screen's view model when the user
 * presses the keyboard's Next action or the next button. When the view model reports success
 * through a one-shot event, the field's text is passed on to the onboarding view model shared with
 * the activity. Loading flags from both view models feed the same spinner-and-button toggle, so
 * the latest emission from either one decides what is shown. An invalid-password flag toggles an
 * error hint, and a layout listener keeps the password frame sized to the visible window.
 */
package hint.horoscope.astrology.ui.onboarding.password.install

import android.annotation.SuppressLint
import android.content.res.Resources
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
import androidx.lifecycle.Observer

import app.ui.onboarding.password.MaskingTransformation
import app.chat.adapter.expandTouchArea
import app.livedata.event.EventObserver

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.util.applyBottomInsets

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordInstallFragment : BaseFragment<PasswordInstallViewModel>() {

    /**
     * Scoped to this fragment, so it is recreated with the fragment rather than shared with other
     * onboarding screens.
     */
    private val passwordInstallViewModel: PasswordInstallViewModel by viewModel()
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, which is how the password
     * reaches the rest of onboarding.
     */
    private val sharedViewModel: OnboardingViewModel by sharedViewModel()

    override val layoutId: Int? = R.layout.password_install_fragment

    /**
     * BaseFragment reads this property, so it must return the fragment-scoped instance created
     * above.
     */
    override val viewModel: PasswordInstallViewModel get() = passwordInstallViewModel

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.nextFrame).applyBottomInsets()

        requireView().findViewById<ImageView>(R.id.back).expandTouchArea(70)
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener(ButtonClickListener(0, this))

        // Focus is requested before showing the keyboard so typing goes straight into the password
        // field.
        requireView().findViewById<EditText>(R.id.password).requestFocus()
        requireView().findViewById<EditText>(R.id.password).transformationMethod =
            MaskingTransformation()
        showKeyboard(requireView().findViewById<EditText>(R.id.password))
        // Only IME_ACTION_NEXT is consumed; returning true stops the editor's default handling,
        // and other actions return false so they behave normally.
        requireView().findViewById<EditText>(R.id.password)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    viewModel.applyPassword(requireView().findViewById<EditText>(R.id.password).text.toString())
                    true
                } else false
            }

        requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener(
            ButtonClickListener(1, this)
        )

        // Both loading streams call the same updateLoadingState.
        sharedViewModel.isLoadingLive.observe(viewLifecycleOwner, StateObserver(0, this))
        viewModel.isLoadingLive.observe(viewLifecycleOwner, StateObserver(1, this))

        viewModel.result.observe(
            viewLifecycleOwner,
            EventObserver {
                // The text is read from the field when the event arrives, not taken from the value
                // that was validated.
                val password = requireView().findViewById<EditText>(R.id.password).text.toString()
                sharedViewModel.signInWithPasswordCompleted(password)
            }
        )

        viewModel.invalidPassword.observe(
            viewLifecycleOwner,
            StateObserver(2, this)
        )

        // Fits the password frame into the visible window area, at least 400dp high
        requireView().findViewById<LinearLayout>(R.id.passwordRoot)
            .addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val r = Rect()
                requireView().findViewById<LinearLayout>(R.id.passwordRoot).getWindowVisibleDisplayFrame(r)
                val layoutParams = requireView().findViewById<ConstraintLayout>(R.id.passwordFrameView).layoutParams

                // With density 2.0 the minimum is 800px. A visible frame of 700px gives 800, and
                // the header is not subtracted. A frame of 1600px with a 200px header gives 1400.
                val height = if (r.height() < (400f * Resources.getSystem().displayMetrics.density).toInt()) {
                    (400f * Resources.getSystem().displayMetrics.density).toInt()
                } else {
                    r.height() - requireView().findViewById<RelativeLayout>(R.id.header).height
                }
                // Assigning layoutParams requests a new layout, which fires this listener again.
                // The equality check ends that cycle once the height is stable.
                if (layoutParams.height != height) {
                    layoutParams.height = height
                    requireView().findViewById<ConstraintLayout>(R.id.passwordFrameView).layoutParams =
                        layoutParams
                }
            }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // kind 0 and 1: loading state of the shared and own view model, kind 2: error hint visibility
    private class StateObserver(
        private val kind: Int,
        private val fragment: PasswordInstallFragment,
    ) : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            when (kind) {
                0, 1 -> fragment.updateLoadingState(t)
                // INVISIBLE rather than GONE keeps the hint's space, so hiding it does not shift
                // the layout.
                2 -> fragment.requireView().findViewById<TextView>(R.id.errorHint).visibility =
                    if (t) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    // kind 0: back button, kind 1: next button
    private class ButtonClickListener(
        private val kind: Int,
        private val fragment: PasswordInstallFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                // Delegates to the activity's back handling rather than navigating directly.
                0 -> fragment.requireActivity().onBackPressed()
                1 -> fragment.viewModel.applyPassword(
                    fragment.requireView().findViewById<EditText>(R.id.password).text.toString()
                )
            }
        }
    }

    /**
     * While loading, the spinner replaces the button label and the next button is disabled, so a
     * second tap cannot start another sign-up.
     */
    private fun updateLoadingState(t: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = if (t) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.nextText).visibility = if (!t) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.next).isEnabled = !t
    }

}
