/*
 * Drives the password step of the web subscription check. Taps, text input and LiveData updates
 * are wired to shared listener and observer classes, and an integer code passed to each picks the
 * action it runs. While text is entered, the fragment records on the view model whether the
 * password was pasted or inserted several characters at once. Both flags are cleared when the
 * field is emptied. When the view model emits its email event, the shared onboarding view model
 * receives WEB_AUTH_COMPLETED, and setLoading switches the next button between its idle and busy
 * looks.
 */
package hint.horoscope.astrology.ui.onboarding.emailchecker.password

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import checker.PasswordActionClickListener
import checker.PasswordEventObserver
import checker.PasswordNavigationClickListener
import checker.PasswordStateObserver
import checker.WebSubscriptionCheckerPasswordArgs
import common.EventObserver
import errors.PasswordErrorObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.password.enter.EditTextWithContextMenuCatch
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.astrology.util.postToParentAt
import hint.horoscope.model.onboarding.OnboardingAction
import listener.PasswordEditorActionListener
import listener.PasswordLayoutChangeListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import transformation.MaskedPasswordTransformation

class WebSubscriptionCheckerPasswordFragment: BaseFragment<WebSubscriptionCheckerPasswordViewModel>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val navArgsDelegate by navArgs<WebSubscriptionCheckerPasswordArgs>()
    /**
     * Koin builds the view model with the navigation arguments as its parameter, so the arguments
     * must be readable when viewModel is first accessed.
     */
    private val viewModelLazy = viewModel<WebSubscriptionCheckerPasswordViewModel> { parametersOf(navArgsDelegate) }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so navigation events and actions
     * are shared with the rest of onboarding.
     */
    private val sharedViewModelLazy = sharedViewModel<OnboardingViewModel>()

    override val layoutId: Int get() {
        return R.layout.password_enter_fragment
    }

    override fun getBackButtonBehavior(): BackButtonResult {
        return BackButtonResult.CLICK_UNCONSUMED
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        val next = requireView().findViewById<FrameLayout>(R.id.nextFrame)
        next.applyBottomInsets()

        requireView().findViewById<ImageView>(R.id.back).apply {
            postToParentAt(70)
            // the second argument selects which action the shared listener runs
            setOnClickListener(PasswordNavigationClickListener(this@WebSubscriptionCheckerPasswordFragment, 0))
        }

        requireView().findViewById<ImageView>(R.id.eye).apply {
            postToParentAt(75)
            // Code 0 here and code 1 on the next button make the same listener class run different
            // actions.
            setOnClickListener(PasswordActionClickListener(this@WebSubscriptionCheckerPasswordFragment, 0))
        }

        // The same observer class handles loading with code 0 and the shared navigation event with
        // code 1.
        viewModel.loading.observe(viewLifecycleOwner,
            PasswordStateObserver(this, 0)
        )

        // PasswordEventObserver takes code 0 for the email stream and code 1 for navigation
        // events.
        viewModel.email.observe(viewLifecycleOwner,
            PasswordEventObserver(this, 0)
        )

        requireView().findViewById<TextView>(R.id.restorePassword).apply {
            // The bitwise or adds the underline and keeps the paint flags already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(
                PasswordNavigationClickListener(this@WebSubscriptionCheckerPasswordFragment,
                    1)
            )
        }


        requireView().findViewById<EditTextWithContextMenuCatch>(R.id.password).apply {
            requestFocus()
            transformationMethod = MaskedPasswordTransformation()
            showKeyboard(this)
            // A paste marks the entry as the sign-up flow.
            setOnPasteListener {
                viewModel.apply {
                    isSignUpFlow = true
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A count above 1 means several characters arrived in one change. For example,
                    // inserting "abcd" gives count 4 and sets isLoginFlow, so a paste longer than
                    // one character sets both flags.
                    if (count > 1) {
                        viewModel.apply {
                            isLoginFlow = true
                        }
                    }
                    s?.let {
                        // Emptying the field resets both flags, so the next entry is classified
                        // afresh.
                        if (it.isEmpty()) {
                            viewModel.apply {
                                isLoginFlow = false
                                isSignUpFlow = false
                            }
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }.setOnEditorActionListener(PasswordEditorActionListener(this))

        requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener(PasswordActionClickListener(this, 1))

        sharedViewModelLazy.value.navigationEvent.observe(viewLifecycleOwner,
            PasswordStateObserver(this, 1)
        )

        viewModel.navigationEvent.observe(viewLifecycleOwner,
            PasswordEventObserver(this, 1)
        )

        // This only forwards the completion to the shared onboarding view model, which handles the
        // navigation that follows.
        viewModel.emailEventData.observe(viewLifecycleOwner, EventObserver {
            sharedViewModelLazy.value.onAction(
                OnboardingAction.WEB_AUTH_COMPLETED
            )
        })

        viewModel.passwordError.observe(viewLifecycleOwner, PasswordErrorObserver(this))

        requireView().findViewById<LinearLayout>(R.id.passwordRoot)
            .addOnLayoutChangeListener(PasswordLayoutChangeListener(this))

    }

    /**
     * The loading observers call this. While loading, the spinner replaces the button text and the
     * next frame is disabled, so it takes no further clicks until loading ends.
     */
    fun setLoading(state: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.loading).apply {
            visibility = if(state) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.nextText).apply {
            visibility = if(state) View.GONE else View.VISIBLE
        }
        requireView().findViewById<FrameLayout>(R.id.next).apply {
            isEnabled = !state
        }

    }

    /**
     * Reads the Koin lazy, so the first access creates the view model with the navigation
     * arguments.
     */
    override val viewModel: WebSubscriptionCheckerPasswordViewModel get() {
        return viewModelLazy.value
    }
}
