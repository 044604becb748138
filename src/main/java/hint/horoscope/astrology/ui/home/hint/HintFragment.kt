/*
 * Runs the horoscope hint screen: a loading shimmer that swaps with the content, a tab bar of
 * horoscope periods, a CTA banner and a list of aspects. Both view models come from Koin's
 * sharedViewModel, so their state belongs to the host activity and outlives this fragment's view.
 * HintViewModel LiveData is observed with the view lifecycle and drives what is shown. User
 * actions write back into HintViewModel or post Event values to HomeViewModel.navigationEvents,
 * which carries destinations such as SETTINGS and ASPECT. onResume calls refresh each time the
 * screen comes back, not only on first creation.
 */
package hint.horoscope.astrology.ui.home.hint

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.Destination
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.hint.tabbar.HintTabBar
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.model.horoscopes.HoroscopeType
import app.chat.adapter.expandTouchArea
import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectsAdapter
import app.livedata.event.Event
import app.livedata.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HintFragment : BaseFragment<HintViewModel>() {

    companion object {
        const val MODE_DEFAULT = 0
    }

    /**
     * Also exposed to BaseFragment through the viewModel override below, so both refer to the same
     * instance.
     */
    private val hintViewModel: HintViewModel by sharedViewModel()

    internal val homeViewModel: HomeViewModel by sharedViewModel()

    override fun onResume() {
        super.onResume()
        hintViewModel.refresh()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loading = requireView().findViewById<ShimmerFrameLayout>(R.id.loading)
        val footer = requireView().findViewById<ImageView>(R.id.footer)
        // Heights read 0 until a layout pass has measured the views, so the paragraph check can
        // only trust them once layout is done.
        if (loading.height == 0 || footer.height == 0) {
            // if not all elements has defined height.
            if (view.isLaidOut && !view.isLayoutRequested) {
                hideExtraParagraphs()
            } else {
                // Layout is still pending, so the check is handed to a layout-change listener that
                // holds this fragment.
                view.addOnLayoutChangeListener(LayoutChangeListener(this))
            }
        } else {
            hideExtraParagraphs()
        }


        // Shimmer and content are mutually exclusive: true shows the shimmer and removes the
        // content, false does the reverse.
        hintViewModel.isLoadingLive.observe(viewLifecycleOwner, {
            requireView().findViewById<ShimmerFrameLayout>(R.id.loading).visibility = if (it) {
                View.VISIBLE
            } else View.GONE
            requireView().findViewById<View>(R.id.content).visibility = if (it) {
                View.GONE
            } else {
                View.VISIBLE
            }
        })

        val closeCta = requireView().findViewById<ImageView>(R.id.closeCta)
        closeCta.expandTouchArea(75)
        closeCta.setOnClickListener(ClickListener(this))

        hintViewModel.ctaBannerVisibleData.observe(viewLifecycleOwner, CtaBannerObserver(this))

        val registerActivityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CtaResultCallback(this))

        requireView().findViewById<RelativeLayout>(R.id.ctaBanner)
            .setOnClickListener(CtaClickListener(this,registerActivityResult))

        hintViewModel.youIconVisibleData.observe(viewLifecycleOwner, {
            requireView().findViewById<ImageView>(R.id.you_icon).visibility =
                if (it) View.VISIBLE else View.GONE
        })

        hintViewModel.tabsLiveData.observe(viewLifecycleOwner, {
            // Types that createTabItem does not map are dropped by mapNotNull; with no active tab
            // the destination label falls back to "Horoscopes".
            val tabs = it.tabs.mapNotNull { t -> createTabItem(t) }
            findNavController().currentDestination?.label = it.activeTab?.label ?: "Horoscopes"
            requireView().findViewById<HintTabBar>(R.id.tabBar)
                .setTabs(tabs, createTabItem(it.activeTab))

        })

        requireView().findViewById<ImageView>(R.id.you_icon)
            .setOnClickListener {
                homeViewModel.navigationEvents.value =
                    Event(Destination.SETTINGS to null)
            }
        // Both the view model's horoscope and the aspects are matched by the tab's type; if
        // nothing is loaded for it, horoscopeTypeChanged gets null and the aspects become an empty
        // list. activeTab is changed on the current tabsData value in place rather than by
        // assigning a new value.
        requireView().findViewById<HintTabBar>(R.id.tabBar).onTabSelectedListener = {
            val tab = it.tag as HoroscopeType
            findNavController().currentDestination?.label = tab.label
            hintViewModel.horoscopeTypeChanged(hintViewModel.horoscopes?.firstOrNull { h ->
                h.type == tab
            })
            hintViewModel.tabsData.value?.activeTab = tab
            hintViewModel.aspects.value = hintViewModel.horoscopes?.firstOrNull { h ->
                h.type == tab
            }?.aspects.orEmpty()
        }

        // Each aspect event from the view model is forwarded to HomeViewModel as an ASPECT
        // navigation paired with that aspect.
        hintViewModel.eventsData.observe(viewLifecycleOwner, EventObserver {
            homeViewModel.navigationEvents.value =
                Event(Destination.ASPECT to it)
        })
        val adapter = AspectsAdapter()
        // The aspect is copied with the active tab's type so the aspect screen receives the
        // period; the event is posted before aspectClicked runs.
        adapter.onAspectClick = {
            hintViewModel.events.value =
                Event(it.copy(horoscopeType = hintViewModel.tabsData.value?.activeTab))
            hintViewModel.aspectClicked(it)
        }
        view.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(requireContext())



        hintViewModel.aspectsData.observe(viewLifecycleOwner) {
            (view.findViewById<RecyclerView>(R.id.recycler).adapter as AspectsAdapter).also { adapter ->
                adapter.aspects = it
                // Every update replaces the whole list and rebinds all rows.
                adapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Maps a period to its tab title; null or any other type yields null. For example, DAILY gives
     * the "today" title, while a null active tab leaves the tab bar with no selected tab.
     */
    internal fun createTabItem(type: HoroscopeType?): HintTabBar.Tab? {
        return when (type) {
            HoroscopeType.WEEKLY -> HintTabBar.Tab(R.string.home_tab_title_week, type)
            HoroscopeType.DAILY -> HintTabBar.Tab(R.string.home_tab_title_today, type)
            HoroscopeType.TOMORROW -> HintTabBar.Tab(R.string.home_tab_title_tomorrow, type)
            HoroscopeType.MONTHLY -> HintTabBar.Tab(R.string.home_tab_title_month, type)
            else -> null
        }
    }

    // Hides the third paragraph lines when the loading block and the footer don't fit into the main frame.
    fun hideExtraParagraphs() {
        val footerHeight = requireView().findViewById<ImageView>(R.id.footer).height
        val loadingContentHeight = requireView().findViewById<ShimmerFrameLayout>(R.id.loading).height

        // For example, loading 400 + footer 300 = 700 against a 600 px mainFrame hides all five
        // lines; a total equal to the frame height hides nothing. The lines are never shown again
        // here.
        if (loadingContentHeight + footerHeight > requireView().findViewById<FrameLayout>(R.id.mainFrame).height) {
            requireView().findViewById<View>(R.id.thirdParagraphLine1).visibility = View.GONE
            requireView().findViewById<View>(R.id.thirdParagraphLine2).visibility = View.GONE
            requireView().findViewById<View>(R.id.thirdParagraphLine3).visibility = View.GONE
            requireView().findViewById<View>(R.id.thirdParagraphLine4).visibility = View.GONE
            requireView().findViewById<View>(R.id.thirdParagraphLine5).visibility = View.GONE
        }
    }

    override val layoutId: Int? = R.layout.hint_fragment

    override val viewModel: HintViewModel get() = hintViewModel
}
