/*
 * Shows a palm reading's zones in a horizontal pager and mirrors the state of a
 * PalmistryDetailsViewModel built from the navigation arguments. The view model gets a copy of the
 * reading's zone list and the active zone. onViewCreated then sets up the done button, the status
 * bar spacer and the pager. It observes title, popup, freemium and zone selection updates, each
 * bound to viewLifecycleOwner. Closing the freemium popup leads back through onBackPressed.
 */
package hint.horoscope.astrology.ui.home.you.details.palmistry

import adapters.PalmZonesAdapter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import args.PalmistryScanFragmentArgs
import bindings.TitleObserver
import common.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets
import hint.horoscope.model.you.palmistry.PalmZone
import l10n.LocalizationHelper
import listeners.DoneClickListener
import observers.FreemiumStateObserver
import observers.ZoneSelectionObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PalmistryDetailsFragment : BaseFragment<PalmistryDetailsViewModel>() {
    private val navArgs by navArgs<PalmistryScanFragmentArgs>()

    private val localization by inject<LocalizationHelper>()
    override val layoutId: Int?
        get() = R.layout.you_palmistry_details_fragment
    /**
     * Runs lazily on first access, so navArgs is read only once the fragment has its arguments.
     * The zones are copied into a fresh ArrayList and passed with the active zone, matching the
     * view model's last two constructor parameters.
     */
    override val viewModel: PalmistryDetailsViewModel by viewModel {
        parametersOf(ArrayList<PalmZone>().apply {
            addAll(navArgs.palmistry.palmZones)
        }, navArgs.activeZone)
    }
    private val sharedViewModel: HomeViewModel by sharedViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.done)
            .setOnClickListener(DoneClickListener(this))
        // A known height is applied directly as top padding, so the content sits below the status
        // bar.
        if (statusBarHeight != 0) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight)
                .setPadding(0, statusBarHeight, 0, 0)
        } else {
            // Height not known yet, take it from the window insets
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
        }

        requireView().findViewById<ViewPager2>(R.id.content).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = PalmZonesAdapter(localization)
            // ViewPager2 keeps its pages in an internal child RecyclerView. The null-safe call and
            // the type check skip the overscroll change if that child is absent or of another
            // type.
            getChildAt(0)?.let {
                if (it is RecyclerView) {
                    it.overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
        }

        // Observing with viewLifecycleOwner stops delivery after onDestroyView, and the observers
        // are added again when the view is recreated.
        viewModel.title.observe(viewLifecycleOwner, TitleObserver(this))
        // popupEvent is only raised when the freemium popup is closed, so this leaves the screen.
        viewModel.popupEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })
        viewModel.freemiumState.observe(viewLifecycleOwner, FreemiumStateObserver(this))

        // Each zoneSelection value pairs the full zone list with the index of the active zone.
        viewModel.zoneSelection.observe(viewLifecycleOwner, ZoneSelectionObserver(this))
    }

    /**
     * No view references are held here, so the call from onDestroyView does nothing.
     */
    override fun clearViewCache() {}
}
