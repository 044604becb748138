/*
 * Lets the user pick Facebook, Google or email sign-in, or skip authentication, during onboarding.
 * Taps call into the fragment's own view model, which answers with events that this fragment turns
 * into platform actions: launching the Google sign-in intent, signing out of Google, or starting a
 * Facebook login. Finished results, a Google token or a Facebook profile, go to the
 * activity-shared OnboardingViewModel. Google results come back through an activity-result
 * launcher, and Facebook results through onActivityResult handed to the CallbackManager. It also
 * makes the "Privacy Notice" and "EULA" phrases in one text view clickable.
 */
package hint.horoscope.astrology.ui.onboarding.authmethod

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import app.chat.adapter.expandTouchArea
import app.ui.onboarding.facebook.ActionClickListener
import app.ui.onboarding.facebook.FacebookLoginCallback
import app.livedata.event.EventObserver

import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthMethodSelectorFragment : BaseFragment<AuthMethodSelectorViewModel>() {

    override val layoutId: Int = R.layout.auth_method_selector_fragment

    override val viewModel: AuthMethodSelectorViewModel by viewModel()

    private val sharedViewModel: OnboardingViewModel by sharedViewModel()
    /**
     * The Facebook SDK only reports results here because onActivityResult passes them to this
     * manager. The login callback is registered on it each time a scopes event arrives.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Created as a field because registerForActivityResult must be called before the fragment is
     * started. RESULT_OK passes the returned intent on, RESULT_CANCELED counts as a user cancel,
     * and any other code counts as a failure.
     */
    private val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> viewModel.googleLoginSuccessfull(result.data)
            Activity.RESULT_CANCELED -> viewModel.signInWithGoogleCanceled()
            else -> viewModel.signInWithGoogleFailed()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // All observers use viewLifecycleOwner, so they are removed when the view is destroyed
            // and added again when it is recreated.
            tokenLive.observe(viewLifecycleOwner, EventObserver {
                sharedViewModel.signInWithGoogleCompleted(it)
            })
            googleLogoutAction.observe(viewLifecycleOwner, EventObserver {
                GoogleSignIn.getClient(requireActivity(), it).signOut()
            })
            googleSignInOptionsLive.observe(viewLifecycleOwner, EventObserver {
                val client = GoogleSignIn.getClient(requireActivity(), it)
                // The Google client is built from options sent by the view model, and its sign-in
                // intent is launched with no extra launch options.
                googleSignInLauncher.launch(client.signInIntent, null)
            })
            // The callback is registered before logIn on every emission, so the Facebook result
            // reaches FacebookLoginCallback through callbackManager.
            scopesLive.observe(viewLifecycleOwner, EventObserver { requestScopes ->
                LoginManager.getInstance()
                    .registerCallback(callbackManager, FacebookLoginCallback(this@AuthMethodSelectorFragment))
                LoginManager.getInstance().logIn(this@AuthMethodSelectorFragment, requestScopes)

            })
            profileLive.observe(viewLifecycleOwner, EventObserver { profile ->
                sharedViewModel.signInWithFbCompleted(profile.id, profile.firstName, profile.lastName)
            })
        }
        requireView().findViewById<TextView>(R.id.skip).run {
            this.expandTouchArea(70)
        }
        requireView().findViewById<ImageView>(R.id.skipIco).run {
            this.expandTouchArea(70)
        }
        // The skip label forwards its touches so the icon shows the same pressed state
        requireView().findViewById<TextView>(R.id.skip)
            .setOnTouchListener { v, event ->
                requireView().findViewById<ImageView>(R.id.skipIco).onTouchEvent(event).apply {
                    // The icon's pressed state follows the label's and is cleared on ACTION_UP.
                    // The icon's own return value is discarded, and the listener returns the
                    // label's result.
                    requireView().findViewById<ImageView>(R.id.skipIco).isPressed = v.isPressed
                    if (event.action == MotionEvent.ACTION_UP) {
                        requireView().findViewById<ImageView>(R.id.skipIco).isPressed = false
                    }
                }
                v.onTouchEvent(event)
            }

        // The skip action is bound only to the icon. Touches on the label reach it through the
        // forwarding listener above.
        requireView().findViewById<ImageView>(R.id.skipIco).setOnClickListener {
            sharedViewModel.skipAuth()
        }
        // One handler is shared by the three buttons and chooses the action by view id. Any other
        // id does nothing.
        val authTypeOnClickListener: (View) -> Unit = { it: View ->
            when (it.id) {
                R.id.fb -> {
                    viewModel.authWithFbSelected()
                    viewModel.requestFbProfile()
                }

                R.id.google -> {
                    viewModel.authWithGoogleSelected()
                    viewModel.googlePressed()

                }
                R.id.email -> sharedViewModel.emailAuthMethodSelected()
            }
        }
        requireView().findViewById<FrameLayout>(R.id.fb).setOnClickListener(
            ActionClickListener(
                authTypeOnClickListener
            )
        )
        requireView().findViewById<FrameLayout>(R.id.google).setOnClickListener(
            ActionClickListener(
                authTypeOnClickListener
            )
        )
        requireView().findViewById<FrameLayout>(R.id.email).setOnClickListener(
            ActionClickListener(
                authTypeOnClickListener
            )
        )
        // Both links go on the same TextView. The second call copies the already spanned text,
        // because SpannableString keeps the spans of a Spanned source, so both links survive in
        // either order.
        setLinkText("Privacy Notice", requireView().findViewById<TextView>(R.id.eula)) {
            sharedViewModel.openPrivacyNoticeLink()
        }
        setLinkText("EULA", requireView().findViewById<TextView>(R.id.eula)) {
            sharedViewModel.openEulaLink()
        }

    }

    fun setLinkText(linkText: String, textView: TextView, action: () -> Unit) {
        val spanTxt = SpannableString(textView.text)
        // The text must contain linkText. Otherwise indexOf returns -1 and setSpan rejects the
        // negative range.
        val startIndexOfLink = spanTxt.indexOf(linkText)
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
                // Redraws the widget so the span's appearance refreshes after the click.
                widget.invalidate()
            }

            override fun updateDrawState(ds: TextPaint) {
                // On API 23 and above the color is resolved against the activity theme. Older
                // versions use the theme-less overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.color =
                        this@AuthMethodSelectorFragment.resources.getColor(R.color.agreement_elements_text,
                            requireActivity().theme)
                } else {
                    ds.color =
                        this@AuthMethodSelectorFragment.resources.getColor(R.color.agreement_elements_text)
                }

                ds.isUnderlineText = true
            }
        }, startIndexOfLink, startIndexOfLink + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With a transparent highlight, tapping a link shows no selection background.
        textView.highlightColor = Color.TRANSPARENT

        // Without LinkMovementMethod the ClickableSpan never receives taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spanTxt)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the Facebook flow uses this path. Google results go to googleSignInLauncher
        // instead.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
