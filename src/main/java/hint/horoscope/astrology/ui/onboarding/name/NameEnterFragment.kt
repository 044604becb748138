/*
 * Runs the onboarding step where the user enters a name. The field is filled once from
 * viewModel.name, and each edit sets nextEnabled from whether the text is non-blank. The name is
 * submitted either by the keyboard's Next action (through applyName) or by the next button. Each
 * result event hides the keyboard and posts NameSubmitRunnable. The back button's visibility
 * follows backVisible, and a layout listener resizes the name frame so it stays within the visible
 * window.
 */
package hint.horoscope.astrology.ui.onboarding.name

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.livedata.event.EventObserver
import app.chat.adapter.expandTouchArea
import app.ui.onboarding.name.NameButtonListener
import app.ui.onboarding.name.NameSubmitRunnable
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NameEnterFragment : BaseFragmentWithStartupIndicator<NameEnterViewModel>() {
    private val nameViewModel by sharedViewModel<NameEnterViewModel>()
    val onboardingViewModel by sharedViewModel<OnboardingViewModel>()
    override val viewModel: NameEnterViewModel
        get() = nameViewModel
    override val layoutId = R.layout.name_enter_fragment
    override fun onResume() {
        super.onResume()
        // refresh is called on every resume, after the base class's onResume has run.
        viewModel.refresh()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled only once: after the first value, all name observers for this view lifecycle are
        // removed, so later name updates don't overwrite what the user is typing.
        viewModel.name.observe(viewLifecycleOwner, { txt ->
            requireView().findViewById<EditText>(R.id.name).setText(txt)
            viewModel.name.removeObservers(viewLifecycleOwner)
        })
        requireView().findViewById<EditText>(R.id.name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text made only of spaces counts as empty, so "  " disables next.
                viewModel.mutableNextEnabled.value = s.toString().isNotBlank()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Returning true consumes the Next action only after applyName runs with non-blank text.
        // Blank text and other actions return false, which leaves the default editor handling in
        // place.
        requireView().findViewById<EditText>(R.id.name).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                requireView().findViewById<EditText>(R.id.name)?.text?.takeIf { it.isNotBlank() }?.let {
                    viewModel.applyName(it.toString())
                    true
                } ?: false
            } else {
                false
            }
        }
        viewModel.backVisible.observe(
            viewLifecycleOwner,
            { flag ->
                requireView().findViewById<ImageView>(R.id.back).visibility =
                    if (flag) View.VISIBLE else View.GONE
                // Nothing here reverses these steps when flag later becomes true.
                if (! flag) {
                    enableBackCallback()
                    viewModel.isWorking = true
                }
            })
        requireView().findViewById<ImageView>(R.id.back).expandTouchArea(75)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            hideKeyboard()
            // The back press is posted so that hiding the keyboard happens first. The RESUMED
            // check at run time skips it if the fragment paused in the meantime.
            Handler(Looper.getMainLooper()).post {
                if (lifecycle.currentState.isAtLeast(
                        Lifecycle.State.RESUMED
                    )
                ) {
                    requireActivity().onBackPressed()
                }
            }
        }
        requireView().findViewById<EditText>(R.id.name).requestFocus()
        showKeyboard(requireView().findViewById<EditText>(R.id.name))
        viewModel.nextEnabled.observe(viewLifecycleOwner, { it ->
            requireView().findViewById<FrameLayout>(R.id.next).isEnabled = it
            // A new NameButtonListener is attached each time the value turns true. While the frame
            // is disabled, it stays attached but the frame does not take clicks.
            if (it) {
                requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener(NameButtonListener(this))
            }
        })
        viewModel.result.observe(viewLifecycleOwner, EventObserver {
            hideKeyboard()
            // Posting defers the submit step until after the keyboard-hide call has returned.
            Handler(Looper.getMainLooper()).post(NameSubmitRunnable(this))
        })
        // Fit the name frame to the visible window area (e.g. when the soft keyboard is shown), at least 330dp high
        requireView().findViewById<LinearLayout>(R.id.nameRoot).addOnLayoutChangeListener { v, l, t, r, b, ol, ot, ry, b2 ->
            val r = Rect()

            requireView().findViewById<LinearLayout>(R.id.nameRoot).getWindowVisibleDisplayFrame(r)
            val layoutParams: ViewGroup.LayoutParams =
                requireView().findViewById<ConstraintLayout>(R.id.nameFrameView).layoutParams
            // With density 2.0 the minimum is 660px. A visible frame of 1200px with a 150px header
            // gives 1050px. A 600px frame, for example with the keyboard open, gives 660px, and in
            // that branch the header is not subtracted.
            val height = if (r.height() < (330f * Resources.getSystem().displayMetrics.density).toInt()) (330f * Resources.getSystem().displayMetrics.density).toInt() else (r.height() - requireView().findViewById<RelativeLayout>(R.id.header).height)
            // Layout params are reassigned only when the height changes, because setting them
            // requests another layout, which would call this listener again.
            if (layoutParams.height != height) {
                layoutParams.height = height
                requireView().findViewById<ConstraintLayout>(R.id.nameFrameView)
                    .layoutParams = layoutParams
            }
        }
    }


}
