/*
 * A subscription paywall screen: it inflates a fixed layout, sends button clicks to a view model,
 * and mirrors the model's LiveData onto views: price loading state, price text, close button
 * visibility and a loading overlay. Both ways of leaving the screen report to the subclass's
 * navigator, with true after a navigation event and false after close. The agreements text is
 * split on "|" and three of its pieces become links to the EULA, privacy and restore actions.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.onboarding.BooleanCallback
import app.subscription.args.SubscriptionFragmentArgs
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class BaseSubscriptionFragment: BaseFragment<BaseSubscriptionViewModel>() {

    override val layoutId: Int = R.layout.subscription_fragment

    // The view model receives the screen arguments only when a reference was passed
    override val viewModel: BaseSubscriptionViewModel
            by viewModel {
        // The page is optional: a reference with no page still builds arguments with a null page.
        parametersOf(
            arguments?.let { args ->
                val page = args.getSerializable("PAGE_KEY") as? LogSubscriptionEventUseCase.Page
                (args.getSerializable("REFERENCE_KEY") as? LogSubscriptionEventUseCase.Reference)
                    ?.let { SubscriptionFragmentArgs(it, page) }
            }
        )
    }

    /**
     * Subclasses supply the callback; it is asked afresh on every navigation event and close
     * click.
     */
    abstract fun getNavigator(): BooleanCallback

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.next).setOnClickListener {
            viewModel.subscribe(requireActivity())
        }
        // Shows either the price description or the loading indicator, never both.
        viewModel.priceLoading.observe(viewLifecycleOwner, Observer { loading ->
            view.findViewById<TextView>(R.id.priceDescription).apply {
                isVisible = !loading
            }
            view.findViewById<View>(R.id.priceLoading).apply {
                isVisible = loading
            }
        })
        viewModel.price.observe(viewLifecycleOwner, Observer { price ->
            view.findViewById<TextView>(R.id.priceDescription).apply {
                val description = text.toString()
                // Replaces the placeholder in whatever text the view shows at the moment the price
                // arrives.
                text = description.replace("[price]", price)
            }
        })
        viewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver {
            hideKeyboard()
            getNavigator().onFlag(true)
        })
        view.findViewById<View>(R.id.close).setOnClickListener {
            viewModel.closeClicked()
            getNavigator().onFlag(false)
        }
        viewModel.closeAvailable.observe(viewLifecycleOwner, Observer { visible ->
            view.findViewById<View>(R.id.close).isVisible = visible
        })
        viewModel.isLoadingLive.observe(viewLifecycleOwner, Observer { flag ->
            view.findViewById<View>(R.id.loading).isVisible = flag
        })
        val text = requireContext().resources.getString(R.string.paywall_privacy_text)
        view.findViewById<TextView>(R.id.agreements).apply {
            this.text = text
        }
        // For "Terms | Privacy | Restore" the pieces are "Terms", "Privacy" and "Restore". The
        // view still shows the full string with its bars, so each trimmed piece is found there.
        // The text needs at least two bars for three distinct links; with exactly one bar the
        // second and last pieces are the same.
        text.split("|").map { it.trim() }.apply {
            setClickableText(first(), view.findViewById<TextView>(R.id.agreements)) {
                viewModel.eulaClicked()
            }
            setClickableText(get(1), view.findViewById<TextView>(R.id.agreements)) {
                viewModel.privacyClicked()
            }
            setClickableText(last(), view.findViewById<TextView>(R.id.agreements)) {
                viewModel.restoreSubscription()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Turns the first occurrence of [text] inside the text view into a link running [action]
    fun setClickableText(text: String, textView: TextView, action: () -> Unit) {
        // Building from the view's current text keeps spans set by earlier calls, so repeated
        // calls add links rather than replace them.
        val spannable = SpannableString(textView.text)
        // The span covers the match, e.g. "Privacy" at index 8 spans 8 to 15.
        spannable.indexOf(text).apply {
            spannable.setSpan(
                LinkSpan(action, spannable, text),
                this,
                this + text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A transparent highlight stops a coloured background flashing on tap, and the link
        // movement method is what lets clickable spans receive clicks.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    /**
     * Runs the given action when its span is tapped.
     */
    class LinkSpan(
        private val action: ()->Unit,
        text: SpannableString,
        linkTitle: String
    ) : ClickableSpan() {

        override fun onClick(textView: View) {
            action.let { it() }
            // Redraws the tapped view after the action runs.
            textView.invalidate()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Because super is not called, the link keeps the normal text colour and has no
            // underline.
            ds.isUnderlineText = false
        }
    }

}
