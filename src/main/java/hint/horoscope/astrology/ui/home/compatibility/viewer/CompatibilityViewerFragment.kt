/*
 * Shows a compatibility result as a vertical list, with the view model built from the navigation
 * params. The list's first row is the whole details item, followed by its descriptions. Tapping a
 * compatibility type smooth-scrolls that row to the top. Both the back button and the view model's
 * result event leave the screen. A true subscription value asks the shared home view model to
 * refresh its Smooch conversation.
 */
package hint.horoscope.astrology.ui.home.compatibility.viewer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.expandTouchArea
import app.compatibility.nav.CompatibilityViewerFragmentArgs
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CompatibilityViewerFragment : BaseFragment<CompatibilityViewerViewModel>() {
    companion object {
        /**
         * Position of the details item itself. The descriptions follow it, so they start at
         * adapter position 1.
         */
        private const val initialIndex = 0
    }

    private val navArgs by navArgs<CompatibilityViewerFragmentArgs>()
    /**
     * Koin passes the navigation params into the view model's constructor, so the fragment must
     * have been opened with those arguments.
     */
    override val viewModel: CompatibilityViewerViewModel by viewModel {
        parametersOf(navArgs.params)
    }
    private val sharedViewModel: HomeViewModel by sharedViewModel()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<ImageView>(R.id.back)) {
            expandTouchArea(75)
            setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // The result event closes the screen the same way the back button does.
        viewModel.compatibilityResult.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })
        viewModel.subscribed.observe(viewLifecycleOwner) { isSubscribed ->
            if(isSubscribed) {
                sharedViewModel.refreshSmoochConversation()
            }
        }
        with(requireView().findViewById<FrameLayout>(R.id.statusBarHeight)) {
            applyTopInsets()
        }

        // Brings the target item to the top of the list when scrolling to it
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference() = LinearSmoothScroller.SNAP_TO_START
        }

        // The layout manager is set once. The adapter is replaced on each compatibilityData
        // emission, so every emission rebuilds the whole list.
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager =
            LinearLayoutManager(requireContext())
        viewModel.compatibilityData.observe(viewLifecycleOwner) { compatibilityDetailsItem ->
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter =
                CompatibilityViewerAdapter(
                    stringsProviderDelegate = {
                        val id = requireContext().resources
                            .getIdentifier(
                                it,
                                "string",
                                requireContext().packageName
                            )
                        getString(id)
                    },
                    compatibilityDetailsItem.mySign,
                    onCompatibilityTypeClicked = { _, index ->
                        smoothScroller.targetPosition = index
                        requireView().findViewById<RecyclerView>(R.id.recycler)
                            .layoutManager?.startSmoothScroll(smoothScroller)
                    }).apply {
                    // For example, with three descriptions the list holds four rows: the details
                    // at 0 and the descriptions at 1 to 3.
                    items.add(initialIndex, compatibilityDetailsItem)
                    items.addAll(compatibilityDetailsItem.descriptions)
                }
        }

    }

    override val layoutId: Int
        get() = R.layout.compatibility_viewer_fragment
}
