/*
 * Shows a full-screen popup with a dimmed background that fades in and a frame that slides in. It
 * then runs the purchase and close flows through its view model. A buy tap goes to the view model,
 * and its options event opens ContainerActivity with a subscription nav graph. A RESULT_OK from
 * that activity exits as subscribed, and the back frame exits as not subscribed. Loading, title
 * and price LiveData fill the description.
 */
package hint.horoscope.astrology.ui.common.freemiumpopup

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.livedata.event.EventObserver
import app.ui.container.ContainerActivityArgs
import app.ui.container.freemium.FreemiumPopupRunnable
import com.facebook.shimmer.ShimmerFrameLayout
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.ContainerActivity
import hint.horoscope.astrology.ui.main.BaseDialogFragment
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class FreemiumPopupAlert : BaseDialogFragment<FreemiumPopupViewModel>() {
    /**
     * Any listener makes the background clickable, so taps on it are consumed and do nothing.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) = Unit
    }

    /**
     * Read once on first access, with a fallback of 270 ms when the fragment has no context yet.
     */
    private val animationDuration: Long by lazy {
        context?.resources?.getInteger(R.integer.popup_animation_duration)?.toLong()
            ?: 270L
    }

    data class FreemiumPopupArgs(val page: LogSubscriptionEventUseCase.Page) : Serializable

    enum class FreemiumPopupResult {
        CLOSED,
        SUBSCRIBED;

        /**
         * Enums are Serializable, so fromBundle can read the value back with getSerializable.
         */
        fun toBundle(): Bundle = bundleOf(RESULT_KEY to this)

        companion object {
            private const val RESULT_KEY = "RESULT_KEY"

            // A bundle without RESULT_KEY gives null, and the cast to the non-null type then
            // throws.
            fun fromBundle(bundle: Bundle): FreemiumPopupResult =
                bundle.getSerializable(RESULT_KEY) as FreemiumPopupResult
        }
    }

    override val resultKey: String
        get() = "FREEMIUM_POPUP_RESULT_KEY"

    override val layoutId: Int
        get() = R.layout.freemium_limit_reached_fragment

    /**
     * The page comes from the "PAGE_KEY" argument; with no arguments the view model receives null.
     */
    override val viewModel: FreemiumPopupViewModel by viewModel {
        parametersOf(
            arguments?.let {
                FreemiumPopupArgs(it.getSerializable("PAGE_KEY") as LogSubscriptionEventUseCase.Page)
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back press and outside touches won't dismiss the dialog.
        isCancelable = false

        // Starts fully transparent and fades to 0.7 over animationDuration; animateExit reverses
        // this.
        requireView().findViewById<View>(R.id.popupBackground).alpha = 0F
        requireView().findViewById<View>(R.id.popupBackground)
            .animate()
            .alpha(0.7F)
            .setDuration(animationDuration)
            .start()

        val slideInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.popup_enter_anim)
        requireView().findViewById<FrameLayout>(R.id.popupFrame).startAnimation(slideInAnim)

        // The window itself stays transparent, so the dim comes from popupBackground's alpha.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        requireView().findViewById<View>(R.id.popupBackground).setOnClickListener(NoOpClickListener)

        requireView().findViewById<FrameLayout>(R.id.buy).setOnClickListener {
            viewModel.subscribeClicked()
        }

        // Any result code other than RESULT_OK leaves the popup open.
        val startWithSubscriptionResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    animateExit(subscribed = true)
                }
            }

        viewModel.options.observe(viewLifecycleOwner, EventObserver { args ->
            val intent = Intent(requireContext(), ContainerActivity::class.java).apply {
                replaceExtras(
                    ContainerActivityArgs(
                        R.navigation.popup_subscription_nav_graph,
                        args.toBundle(),
                    ).toBundle(),
                )
            }
            startWithSubscriptionResult.launch(intent)
        })

        viewModel.subscribeResult.observe(viewLifecycleOwner, EventObserver {
            viewModel.subscribe(requireActivity())
        })

        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            animateExit(subscribed = true)
        })

        // The close is reported to the view model before the exit animation starts.
        requireView().findViewById<FrameLayout>(R.id.back).setOnClickListener {
            viewModel.closeClicked()
            animateExit(subscribed = false)
        }

        // While loading, the shimmer placeholder takes the place of the description.
        viewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.priceLoading).isVisible = it
            requireView().findViewById<TextView>(R.id.description).isVisible = !it
        }

        viewModel.titleRes.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.description).setText(it)
        }

        // Substitutes the price into the text currently shown. For example, "Unlock for %@" with
        // "4.99" becomes "Unlock for 4.99". A later titleRes value would overwrite the substituted
        // price.
        viewModel.price.observe(viewLifecycleOwner) {
            val description = requireView().findViewById<TextView>(R.id.description)
            description.text = description.text.toString().replace("%@", it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the full-screen style takes effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    internal fun animateExit(subscribed: Boolean) {
        val slideOutAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.popup_exit_anim)
        // Keeps the frame in the animation's end state instead of snapping back.
        slideOutAnim.fillAfter = true

        requireView().findViewById<FrameLayout>(R.id.popupFrame).startAnimation(slideOutAnim)

        // Resetting to 0.7 makes the fade-out start from full dim even if the fade-in hadn't
        // finished. Once the fade-out ends, FreemiumPopupRunnable runs with this fragment and the
        // flag.
        requireView().findViewById<View>(R.id.popupBackground).alpha = 0.7F
        requireView().findViewById<View>(R.id.popupBackground)
            .animate()
            .alpha(0F)
            .setDuration(animationDuration)
            .withEndAction(FreemiumPopupRunnable(this, subscribed))
            .start()
    }
}
