/*
 * Shows a non-cancelable full-screen dialog for a card restore step. Its own view model drives the
 * email and countdown display and both buttons, while the onboarding view model shared with the
 * activity is told when the step is done. Results arrive as view-model events: one opens the
 * user's email app, and the other marks the paywall step of onboarding as completed.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.cardrestore

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import clicklisteners.CheckEmailListener
import events.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseDialogFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.model.onboarding.OnboardingAction
import observers.CountdownObserver
import observers.EmailObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resendlisteners.ResendListener

@Suppress("NAME_SHADOWING")
class CardRestoreFragment : BaseDialogFragment<CardRestoreViewModel>() {

    override val layoutId = R.layout.card_restore_fragment
    override val screenName = "CardRestoreFragment"
    override val viewModel: CardRestoreViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so it is the instance scoped to the host activity that the
     * other onboarding screens see as well.
     */
    private val sharedViewModel: OnboardingViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        viewModel.sendEmailResult.observe(viewLifecycleOwner, EventObserver {
            // An ACTION_MAIN intent with CATEGORY_APP_EMAIL opens the main screen of an email app.
            // If no activity can handle it, the exception is caught and the event has no visible
            // effect.
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addCategory(Intent.CATEGORY_APP_EMAIL)
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        })
        viewModel.resendEmailResult.observe(viewLifecycleOwner, EventObserver {
            sharedViewModel.complete(OnboardingAction.PAYWALL_COMPLETED)
        })
        viewModel.email.observe(viewLifecycleOwner, EmailObserver(this))
        viewModel.countdownSeconds.observe(viewLifecycleOwner, CountdownObserver(this))
        with(requireView()) {
            findViewById<FrameLayout>(R.id.checkEmail).setOnClickListener(CheckEmailListener(this@CardRestoreFragment))
            findViewById<TextView>(R.id.resend).setOnClickListener(ResendListener(this@CardRestoreFragment))
        }
    }
}
