/*
 * A loading screen that plays an animation while its view model gets and stores a friend's
 * compatibility report. When the report event arrives, it navigates to the report destination with
 * the result as a Bundle. An error event only navigates up.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.loading

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import events.EventObserver
import friendloading.FriendLoadingArgs
import friendloading.FriendLoadingClickListener
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.isDarkMode
import kotlinx.android.synthetic.main.fragment_friend_loading.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FriendLoadingFragment : BaseFragment<FriendLoadingViewModel>() {
    /**
     * The arguments are read from the fragment's arguments and passed unchanged to the view model
     * as its Koin parameter.
     */
    private val navArgs: FriendLoadingArgs by navArgs()

    override val layoutId: Int = R.layout.fragment_friend_loading
    override val viewModel: FriendLoadingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(FriendLoadingViewModel::class) { parametersOf(navArgs) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingAnimation.scaleType = ImageView.ScaleType.CENTER_CROP
        // The animation file is picked from the current dark mode setting.
        loadingAnimation.setAnimation(if (requireContext().isDarkMode()) R.raw.loading_dark else R.raw.loading_light)
        loadingAnimation.setCacheComposition(true)

        viewModel.report.observe(viewLifecycleOwner, EventObserver {
            // After navigating, the host activity is finished right away, whatever destination now
            // holds the report.
            findNavController().navigate(R.id.friendReportFragment, it.toBundle())
            requireActivity().finish()
        })
        viewModel.error.observe(viewLifecycleOwner, EventObserver {
            // The Throwable in the event is ignored, and the user just goes back one destination.
            findNavController().navigateUp()
        })
        loadingAnimation.setOnClickListener(FriendLoadingClickListener)
        applyTopInsets()
        startLoading()
    }

    /**
     * Back presses are reported as unconsumed, so this screen does not block them.
     */
    override fun getBackButtonBehavior(): BackButtonResult =
        BackButtonResult.CLICK_UNCONSUMED
}
