/*
 * Provides the common setup for the second subscription paywall, shown as a full-screen dialog
 * that the user cannot dismiss. The view model is built through Koin from logging data in the
 * fragment arguments. Once the view exists, the fragment wires up the next button, the bottom
 * padding, the view model's loading, error and navigation events, and three clickable parts of the
 * agreements text.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import clicklisteners.NextClickListener
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import observers.NavigateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paywallobservers.ErrorObserver
import paywallobservers.LoadingObserver
import subscriptionparams.SubscriptionLogParams

@Suppress("NAME_SHADOWING")
abstract class BaseSubscriptionFragmentV2 : BaseSubscriptionFragment() {

    override val layoutId = R.layout.subscription_fragment_v2
    /**
     * The one Koin parameter is null when the arguments are missing or hold no Reference under
     * REFERENCE_KEY, while a missing or mistyped Page only leaves the page null inside the params.
     */
    override val viewModel: BaseSubscriptionViewModel by viewModel {
        parametersOf(
            arguments?.let { arguments ->
                val page = arguments.getSerializable("PAGE_KEY") as? LogSubscriptionEventUseCase.Page
                // The log parameters only need a reference; the page may be missing
                (arguments.getSerializable("REFERENCE_KEY") as? LogSubscriptionEventUseCase.Reference)
                    ?.let { reference ->
                        SubscriptionLogParams(reference, page)
                    }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // DialogFragment reads this style when it builds the dialog, which happens after onCreate,
        // so setting it any later would have no effect on the dialog.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            with(findViewById<FrameLayout>(R.id.next)) {
                this.setOnClickListener(NextClickListener(this@BaseSubscriptionFragmentV2))
            }
            // A non-zero inset stored by the activity becomes the bottom padding, which also sets
            // the other three paddings to zero; otherwise applyBottomInsets is applied to the same
            // sheet.
            if ((requireActivity() as BaseActivity).bottomInset != 0) {
                with(findViewById<ConstraintLayout>(R.id.bottomSheet)) {
                    setPadding(
                        0,
                        0,
                        0,
                        (requireActivity() as BaseActivity).bottomInset
                    )
                }
            } else {
                findViewById<ConstraintLayout>(R.id.bottomSheet).applyBottomInsets()
            }
            viewModel.loadingEvent.observe(viewLifecycleOwner, LoadingObserver(this@BaseSubscriptionFragmentV2))
            viewModel.errorEvent.observe(viewLifecycleOwner, ErrorObserver(this@BaseSubscriptionFragmentV2))
            viewModel.navigateEvent.observe(viewLifecycleOwner, NavigateObserver(this@BaseSubscriptionFragmentV2))
            val agreementsText = requireContext().resources
                .getString(R.string.paywall_privacy_text)
            findViewById<TextView>(R.id.agreements).text = agreementsText
            // The string needs at least two parts separated by '|' or terms[1] throws. For "Terms
            // | Privacy | Restore" the trimmed parts go to EULA, privacy and restore in that
            // order, and with only two parts the second one serves both privacy and restore.
            val terms = agreementsText.split("|").map(String::trim)
            makeClickable(terms.first(), findViewById(R.id.agreements)) {
                viewModel.eulaClicked()
            }
            makeClickable(terms[1], findViewById(R.id.agreements)) {
                viewModel.privacyClicked()
            }
            makeClickable(terms.last(), findViewById(R.id.agreements)) {
                viewModel.restoreSubscription()
            }
        }
    }
}
