/*
 * Shows a paged compatibility tutorial and routes the view model's one-shot events to navigation,
 * popups and the add-friend screen. The pager is built only when canAddFriendLive emits. If adding
 * is allowed, a friend list page comes first, followed by three fixed tutorial pages. When a
 * friend is added, this screen is popped and a new-compatibility destination is handed to the
 * shared home view model. The status bar spacer is padded either from getStatusBarHeight or from
 * window insets.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import results.ChildResultListener
import listeners.AddFriendClickListener
import observers.HomeObserver
import events.Event
import events.EventObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.YesNoPopupAlert
import hint.horoscope.astrology.ui.home.Destination
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.compatibility.addfriend.AddFriendActivity
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets

class CompatibilityTutorialFragment : BaseFragment<CompatibilityTutorialViewModel>() {

    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity, and its
     * destinationLive and homeEvents are shared with the other fragments there.
     */
    private val sharedViewModel: HomeViewModel by sharedViewModel()
    override val layoutId: Int = R.layout.fragment_compatibility_tutorial
    override val viewModel: CompatibilityTutorialViewModel by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FrameLayout>(R.id.addFriend).setOnClickListener(AddFriendClickListener(this))

        // The tutorial is popped first, and the NEW_COMPATIBILITY_ROOT destination is then posted
        // together with the shared view model's current profile.
        viewModel.addFriendSuccessLive.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
            sharedViewModel.destinationLive.value = Event(Pair(Destination.NEW_COMPATIBILITY_ROOT, sharedViewModel.profile))
        })

        // The event's args bundle is passed unchanged as the arguments of the friend report
        // destination.
        viewModel.reportOpenedLive.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(
                R.id.action_compatibilityTutorialFragment_to_friendReportFragment,
                it.args,
                null
            )
        })
        sharedViewModel.homeEvents.observe(viewLifecycleOwner, HomeObserver(this))

        // Results that child fragments set under RESULT_KEY go to ChildResultListener. Because the
        // registration is tied to viewLifecycleOwner, it ends when the view is destroyed.
        childFragmentManager.setFragmentResultListener("RESULT_KEY", viewLifecycleOwner, ChildResultListener(this))
        viewModel.yesNoPopupLive.observe(viewLifecycleOwner, EventObserver {
            // The popup is shown on childFragmentManager, the same manager whose result listener
            // is registered just above.
            YesNoPopupAlert.newInstance(it).show(childFragmentManager, "")
        })

        viewModel.editReportLive.observe(viewLifecycleOwner, EventObserver {
            // The report carried by the event is sent to AddFriendActivity under the
            // FRIEND_WITH_REPORT extra.
            startActivity(Intent(requireContext(), AddFriendActivity::class.java).also { data ->
                data.putExtra("FRIEND_WITH_REPORT", it)
            })
        })

        // When canAdd is true the list holds four items: the friend list plus three pages. When it
        // is false it holds only the three pages. Each emission builds a new adapter and attaches
        // a new tab mediator.
        viewModel.canAddFriendLive.observe(viewLifecycleOwner, EventObserver { canAdd ->
            val items = mutableListOf<TutorialAdapter.TutorialItem>()
            if (canAdd) {
                items.add(TutorialAdapter.TutorialItem.FriendListItem(viewModel.friendsLive))
            }
            items.add(
                TutorialAdapter.TutorialItem.PageItem(
                    TutorialAdapter.TutorialIcon.TEST_COMPATIBILITY,
                    getString(R.string.compatibilityTutorialTitle1),
                    getString(R.string.compatibilityTutorialDescription1)
                )
            )

            items.add(
                TutorialAdapter.TutorialItem.PageItem(
                    TutorialAdapter.TutorialIcon.GET_PERSONALIZED,
                    getString(R.string.compatibilityTutorialTitle2),
                    getString(R.string.compatibilityTutorialDescription2)
                )
            )

            items.add(
                TutorialAdapter.TutorialItem.PageItem(
                    TutorialAdapter.TutorialIcon.VIEW_ALGORITHM,
                    getString(R.string.compatibilityTutorialTitle3),
                    getString(R.string.compatibilityTutorialDescription3)
                )
            )

            val pager = requireView().findViewById<ViewPager2>(R.id.tutorialPager)

            // The adapter's callbacks are bound references to view model methods, so actions
            // inside the pages reach the view model. Items are set after the adapter is assigned.
            // Overscroll is turned off on the pager's first child only if that child is a
            // RecyclerView.
            pager.adapter = TutorialAdapter(
                viewModel::openReport,
                viewModel::removeReportClicked,
                viewModel::editReportClicked,
                viewModel::friendOptionsStateChanged,
                viewLifecycleOwner
            )
            (pager.adapter as TutorialAdapter).items = items
            (pager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
            val tab = requireView().findViewById<TabLayout>(R.id.tabLayout)
            // The empty configuration strategy gives each page a tab with no text or icon.
            TabLayoutMediator(tab, pager, TabLayoutMediator.TabConfigurationStrategy { _, _ ->  }).attach()
            // This moves the tab indicator to the pager's current item once the mediator is
            // attached.
            tab.setScrollPosition(pager.currentItem, 0f, true, true);
        })
        // NO_INSET is 0. A nonzero height is used directly as top padding, while 0 falls back to
        // applyTopInsets on the same spacer.
        if (getStatusBarHeight() != NO_INSET) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(
                0,
                getStatusBarHeight(),
                0,
                0
            )
        } else {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).apply {
                applyTopInsets()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh runs on every resume, including the return from AddFriendActivity, which is
        // started when an edit-report event arrives.
        viewModel.refresh()
    }

    companion object {
        const val NO_INSET = 0
    }
}
