/*
 * Shows two scrolling sign wheels, top and bottom, and ties them to view models shared with the
 * hosting activity. Observers of the selector view model push its state into the views. The user's
 * own sign marks the bottom wheel, and each state scrolls both wheels and records their signs. The
 * loading flag swaps the progress bar for the next label, and each viewer-params event becomes a
 * navigation request on the home view model. Tapping next snaps both wheels, then launches the
 * compatibility check once both signs are set.
 */
package hint.horoscope.astrology.ui.home.compatibility.selector

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.Destination
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerParams
import hint.horoscope.astrology.ui.main.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.ElementSelectedListener

class CompatibilitySelectorFragment : BaseFragment<CompatibilitySelectorViewModel>() {

    /**
     * Koin's sharedViewModel resolves this from the activity, so other fragments of that activity
     * get the same instance and state.
     */
    private val selectorViewModel by sharedViewModel<CompatibilitySelectorViewModel>()

    private val homeViewModel by sharedViewModel<HomeViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        val topRecycler = requireView().findViewById<CompatibilityRecyclerView>(R.id.topRecycler)
        topRecycler.layoutManager = CenterZoomLinearLayoutManager(requireContext(), false)
        // The width comes from the system display metrics, not this window; both adapters get it
        // and differ only in the second argument, 80 for the top wheel and 48 for the bottom one.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        topRecycler.adapter = CompatibilitySelectorAdapter(screenWidth, 80)
        val bottomRecycler =
            requireView().findViewById<CompatibilityRecyclerView>(R.id.bottomRecycler)
        bottomRecycler.layoutManager = CenterZoomLinearLayoutManager(requireContext(), true)
        bottomRecycler.adapter =
                CompatibilitySelectorAdapter(screenWidth, 48)
        // Only the bottom adapter learns the user's sign; a null value is ignored, and a non-null
        // one redraws every item through notifyDataSetChanged.
        selectorViewModel.mySign.observe(
            viewLifecycleOwner,
            Observer { sign ->
                sign?.let {
                    (bottomRecycler.adapter as CompatibilitySelectorAdapter).let {
                        it.selectedSign = sign
                        it.notifyDataSetChanged()
                    }
                }
            })
        // Each params event is re-wrapped in a new Event, paired with COMPATIBILITY_VIEWER, and
        // handed to the home view model to navigate.
        selectorViewModel.viewerParams.observe(
            viewLifecycleOwner,
            EventObserver<CompatibilityViewerParams> { viewerParams ->
                homeViewModel.navigationEvents.value =
                        Event(
                            Pair(
                                Destination.COMPATIBILITY_VIEWER,
                                viewerParams
                            )
                        )
            })
        // The progress bar and the next label always take opposite visibility, so exactly one
        // shows.
        selectorViewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            requireView().findViewById<ProgressBar>(R.id.loading).visibility =
                    if (loading) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.nextText).visibility =
                    if (!loading) View.VISIBLE else View.GONE
        })
        requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener {
            topRecycler.snapToCenter()
            bottomRecycler.snapToCenter()
            // Posting moves the sign check to a later main-loop message, after both snapToCenter
            // calls return; if firstSign or secondSign is null, nothing is launched.
            Handler(Looper.getMainLooper()).post {
                selectorViewModel.firstSign?.let {
                    selectorViewModel.secondSign?.let { secondSign ->
                        selectorViewModel.viewModelScope.launch(
                            block = CompatibilitySelectorViewModelCheckCompatibilityInlinedLetLambda1(
                                secondSign,
                                it,
                                selectorViewModel
                            )
                        )
                    }
                }
            }
        }
        // Because the observer also extends RecyclersSetup, the listeners built below receive an
        // object that carries this fragment.
        selectorViewModel.state.observe(viewLifecycleOwner, object : RecyclersSetup(this), Observer<CompatibilitySelectorViewModel.CompatibilityState> {
            override fun onChanged(t: CompatibilitySelectorViewModel.CompatibilityState) {
                // positionFor gets half of Int.MAX_VALUE (1073741823) with the sign, and
                // scrollToPosition jumps there without animation.
                val positionBottom = (bottomRecycler.adapter as CompatibilitySelectorAdapter)
                        .positionFor(Int.MAX_VALUE / 2, t.bottomSign)
                bottomRecycler.scrollToPosition(positionBottom)

                val positionTop = (topRecycler.adapter as CompatibilitySelectorAdapter)
                        .positionFor(Int.MAX_VALUE / 2, t.topSign)
                topRecycler.scrollToPosition(positionTop)
                // the wheels now stand at these signs, whether or not they report a selection
                selectorViewModel.topSign = t.topSign
                selectorViewModel.bottomSign = t.bottomSign

                // Listeners are rebuilt on every state emission, replacing earlier ones; the
                // bottom wheel gets 0 and the top wheel 1.
                bottomRecycler.selectedElementListener = ElementSelectedListener(0, this)
                topRecycler.selectedElementListener = ElementSelectedListener(1, this)
            }
        })
    }

    /**
     * BaseFragment reads the view model and layout id through these overrides.
     */
    override val viewModel get() = selectorViewModel

    override val layoutId = R.layout.compatibility_selector_fragment

    // The state observer that hands the wheels' selections (ElementSelectedListener) to this screen
    open class RecyclersSetup(val selectorFragment: CompatibilitySelectorFragment)

    /**
     * Returns null before the view exists or after it is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
