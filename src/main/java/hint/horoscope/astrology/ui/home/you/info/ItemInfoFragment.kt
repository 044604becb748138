/*
 * Shows a horizontal pager of info pages. Its view model is built from the navigation arguments
 * type and index. Each list of items from the view model refills the adapter and jumps to the
 * argument index, and the header title follows the selected page. The Done button and the view
 * model's navigation event both go back. The activity-shared HomeViewModel feeds its astro coach
 * value into the view model and gets its conversation refreshed whenever the popup is shown.
 */
package hint.horoscope.astrology.ui.home.you.info

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.livedata.event.EventObserver
import app.main.presentation.ui.screens.profile.info.ItemInfoArgs
import app.main.presentation.ui.screens.profile.info.adapter.ItemInfoAdapter
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ItemInfoFragment :
    BaseFragment<ItemInfoViewModel>() {
    private val navArgs: ItemInfoArgs by navArgs()

    override val viewModel: ItemInfoViewModel by viewModel {
        parametersOf(navArgs.type, navArgs.index)
    }

    private val homeViewModel: HomeViewModel by sharedViewModel()

    override val layoutId: Int = R.layout.you_info_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-zero topInset is applied as padding directly. When it is zero, applyTopInsets is
        // used instead.
        if (topInset != 0) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, topInset, 0, 0)
        } else {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight)
                .applyTopInsets()
        }

        requireView().findViewById<TextView>(R.id.done).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<ViewPager2>(R.id.content).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            val adapter = ItemInfoAdapter()

            this.adapter = adapter

            // The pager's first child is cast to RecyclerView to turn off the overscroll glow. If
            // that child is not a RecyclerView, nothing happens.
            val recyclerView = getChildAt(0)
            (recyclerView as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER

            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The title falls back to an empty string when the adapter or its items
                        // are null.
                        requireView().findViewById<TextView>(R.id.headerTitle)
                            .text = (this@apply.adapter as? ItemInfoAdapter)?.items?.get(position)?.pageTitle ?: ""
                    }
                }
            )
        }

        viewModel.navigation.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })

        viewModel.popupShown.observe(viewLifecycleOwner) { shown ->
            if (shown) {
                homeViewModel.refreshSmoochConversation()
            }
        }

        viewModel.items.observe(viewLifecycleOwner) { items ->
            requireView().findViewById<ViewPager2>(R.id.content)
                .let { viewPager2 ->
                    (viewPager2.adapter as? ItemInfoAdapter)?.run {
                        this.items = items
                        notifyDataSetChanged()
                        // Each new list of items resets the page to the argument index without
                        // animation, so a later emission moves the user back to that page.
                        viewPager2.setCurrentItem(
                            navArgs.index.toInt(),
                            false,
                        )
                    }
                }
        }

        // Every new astro coach value from the shared HomeViewModel is passed on to this view
        // model.
        homeViewModel.astroCoachLive.observe(viewLifecycleOwner) {
            viewModel.sign(it)
        }
    }
}
