/*
 * Shows a full-screen subscription dialog that names the user's e-mail address and offers a buy
 * button and a back control. Its arguments are read lazily from the fragment's bundle into
 * EmailSubscriptionArgs. The base part is passed as a Koin parameter when the subscription view
 * model is created, and the e-mail is put into the subtitle. Buy clicks, purchase success and back
 * clicks go to listener and observer objects that each take this fragment.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.popup.email

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import arguments.BaseSubscriptionArgs
import clicks.BuyClickListener
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionFragment
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionViewModel
import hint.horoscope.astrology.util.underlineText
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import navigation.BackClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import purchase.BuySuccessObserver
import viewmodels.BaseViewModel

class NoWebSubscriptionFragment : BaseSubscriptionFragment() {

    /**
     * The arguments are built on first use. A "BASE_KEY" bundle whose "REFERENCE_KEY" is missing
     * or not a Reference makes the let return null, and the !! then throws. "PAGE_KEY" may be
     * absent and gives a null page. A missing "EMAIL_KEY" makes the cast to String throw.
     */
    private val args: EmailSubscriptionArgs by lazy { requireArguments().let { args -> EmailSubscriptionArgs( base = args.getBundle("BASE_KEY")?.let {
                bundle ->
            BaseSubscriptionArgs(
                bundle.getSerializable("REFERENCE_KEY") as? LogSubscriptionEventUseCase.Reference
                    ?: return@let null,
                bundle.getSerializable("PAGE_KEY") as? LogSubscriptionEventUseCase.Page
            )
        }!!, email = args.getString("EMAIL_KEY") as String) } }

    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    override val viewModel: BaseViewModel
        get() = onboardingViewModel

    /**
     * Creating this view model reads args, so a bad arguments bundle fails at that point.
     */
    override val subscriptionViewModel: BaseSubscriptionViewModel by viewModel { parametersOf(args.base) }

    override val layoutId: Int? = hint.horoscope.astrology.R.layout.email_subscription_fragment

    override val screenName: String = "EmailSubscriptionFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        i(false)
        // DialogFragment applies setStyle only if it is called before the dialog is created, which
        // is why it sits in onCreate.
        setStyle(
            STYLE_NO_FRAME,
            hint.horoscope.astrology.R.style.FullScreenDialog
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(hint.horoscope.astrology.R.id_2.buy)
            .setOnClickListener(BuyClickListener(this))

        // The observer is bound to viewLifecycleOwner, so it stops receiving once the view is
        // destroyed.
        subscriptionViewModel.onBuySuccess.observe(viewLifecycleOwner,
            BuySuccessObserver(this))

        // Puts the e-mail address in place of the %@ placeholder
        requireView().findViewById<TextView>(hint.horoscope.astrology.R.id_2.subTitle)
            .text = requireView().findViewById<TextView>(hint.horoscope.astrology.R.id_2.subTitle)
            .text?.toString()?.replace("%@", args.email)

        // This step must run after the placeholder swap. For example, "Sent to %@" becomes "Sent
        // to " followed by the address, and only then is there address text in the subtitle to
        // underline.
        requireView().findViewById<TextView>(hint.horoscope.astrology.R.id_2.subTitle)
            .apply {
                underlineText(
                    this,
                    args.email
                )
            }

        requireView().findViewById<LinearLayout>(hint.horoscope.astrology.R.id_2.backFrame)
            .setOnClickListener(
                BackClickListener(
                    this
                )
            )
    }

    /**
     * Holds the parsed launch arguments. base feeds the view model, and email feeds the subtitle
     * text.
     */
    data class EmailSubscriptionArgs(
        val base: BaseSubscriptionArgs,
        val email: String
    )
}
