/*
 * Relays this screen's first-destination decision to the home screen. It observes
 * CompatibilityViewModel.destination and, for each event, passes a Pair of the matching home
 * Destination and a null second value to homeViewModel.navigationEvent.
 */
package hint.horoscope.astrology.ui.home.compatibility.main

import android.os.Bundle
import android.view.View
import common.Event
import common.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompatibilityFragment : BaseFragment<CompatibilityViewModel>() {
    override val layoutId = R.layout.fragment_compatibility
    override val viewModel: CompatibilityViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so this HomeViewModel is scoped to the host activity and
     * shared with other fragments there, not created per fragment.
     */
    private val homeViewModel by sharedViewModel<HomeViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(homeViewModel) {
            // Observed with viewLifecycleOwner, so the observer is removed when the fragment's
            // view is destroyed and added again when the view is recreated.
            viewModel.destination.observe(viewLifecycleOwner, EventObserver {
                when (it) {
                    CompatibilityViewModel.Destination.TUTORIAL -> {
                        homeViewModel.navigationEvent.l(Event(Pair(hint.horoscope.astrology.ui.home.Destination.COMPATIBILITY_TUTORIAL,null)))
                    }
                    CompatibilityViewModel.Destination.LIST_OF_FRIENDS -> {
                        homeViewModel.navigationEvent.l(Event(Pair(hint.horoscope.astrology.ui.home.Destination.COMPATIBILITY_WITH_FRIENDS,null)))
                    }
                }

            })
        }
    }
}
