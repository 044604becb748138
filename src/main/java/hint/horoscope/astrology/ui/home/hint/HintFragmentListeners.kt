/*
 * Small listener classes that each hold the HintFragment and pass events on to its view model or
 * its views. A banner click reports itself to the view model and opens the subscription flow
 * through the given launcher. That result comes back to CtaResultCallback, which refreshes only on
 * RESULT_OK, while CtaBannerObserver shows or hides the banner from each Boolean it gets.
 */
package hint.horoscope.astrology.ui.home.hint

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.subscription.args.SubscriptionFragmentArgs
import app.ui.container.ContainerActivityArgs
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.ContainerActivity
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase

// Hides the extra paragraph lines once the view has its size
class LayoutChangeListener(private val fragment: HintFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        // Removing itself first makes this run once, on the first layout change; left in place, it
        // would hide the paragraphs again on every later layout.
        v.removeOnLayoutChangeListener(this)
        fragment.hideExtraParagraphs()
    }
}

// The CTA banner's close button
class ClickListener(private val fragment: HintFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.closeCtaBanner()
}

class CtaBannerObserver(private val fragment: HintFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // requireView throws once the fragment has no view, so this observer must stop getting
        // values when the view is destroyed.
        fragment.requireView().findViewById<View>(R.id.ctaBanner).isVisible = value
    }
}

// Back from the paywall: a purchase hides the banner (refresh checks the subscription)
class CtaResultCallback(private val fragment: HintFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) fragment.viewModel.refresh()
    }
}

// The CTA banner opens the paywall
class CtaClickListener(
    private val fragment: HintFragment,
    private val launcher: ActivityResultLauncher<Intent>
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.ctaBannerClicked()
        val args = SubscriptionFragmentArgs(LogSubscriptionEventUseCase.Reference.FREEMIUM, LogSubscriptionEventUseCase.Page.BANNER)
        launcher.launch(Intent(fragment.requireContext(), ContainerActivity::class.java).apply {
            // The extras are replaced as a whole by the container's arguments: the navigation
            // graph to host, with the subscription arguments inside as a nested bundle.
            replaceExtras(ContainerActivityArgs(R.navigation.popup_subscription_nav_graph, args.toBundle()).toBundle())
        })
    }
}
