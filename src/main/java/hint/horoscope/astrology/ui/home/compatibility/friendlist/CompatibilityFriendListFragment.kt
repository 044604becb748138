/*
 * Shows the user's compatibility friends in a vertical list and turns the view model's events into
 * navigation, an edit screen or a removal confirmation dialog. Row callbacks from
 * FriendListAdapter go straight to CompatibilityFriendListViewModel, and its LiveData events come
 * back here through EventObserver. FriendListObserver renders the list and HomeStateObserver
 * reacts to the home screen's shared state. Data is reloaded on every resume.
 */
package hint.horoscope.astrology.ui.home.compatibility.friendlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.Event
import events.EventObserver
import friendobservers.FriendListObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.YesNoPopupAlert
import hint.horoscope.astrology.ui.home.Destination
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.compatibility.addfriend.AddFriendActivity
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets
import homeobservers.HomeStateObserver
import listeners.AddFriendClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import results.FriendResultListener

class CompatibilityFriendListFragment : BaseFragment<CompatibilityFriendListViewModel>() {

    override val layoutId: Int = R.layout.fragment_compatibility_friend_list
    override val viewModel: CompatibilityFriendListViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so navigation events posted here
     * reach the shared home navigation.
     */
    private val sharedViewModel: HomeViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.addFriend).setOnClickListener(AddFriendClickListener(this))

        viewModel.reportOpenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_compatibilityFriendListFragment_to_friendReportFragment, it.args, null)
        })

        viewModel.addFriendEvent.observe(viewLifecycleOwner, EventObserver {
            // Leaves this screen first, then asks the host to open NEW_COMPATIBILITY_ROOT, passing
            // the shared model's current navigationArgs unchanged.
            findNavController().navigateUp()
            sharedViewModel.navigationEvent.value = Event(Pair(Destination.NEW_COMPATIBILITY_ROOT, sharedViewModel.navigationArgs))
        })

        viewModel.editReportEvent.observe(viewLifecycleOwner, EventObserver {
            val intent = Intent(requireContext(), AddFriendActivity::class.java)
            // AddFriendActivity must read the payload under this same extra key.
            intent.putExtra("FRIEND_WITH_REPORT", it)
            startActivity(intent)
        })

        requireView().findViewById<RecyclerView>(R.id.friends).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.friends).adapter = FriendListAdapter(
            onFriendClicked = viewModel::openReport,
            onRemoveClicked = viewModel::removeReportClicked,
            onEditClicked = viewModel::editReportClicked,
            onFriendSelected = viewModel::friendOptionsStateChanged
        )
        // With no item animator, row updates such as toggled options redraw without change
        // animations.
        requireView().findViewById<RecyclerView>(R.id.friends).itemAnimator = null

        viewModel.friendList.observe(viewLifecycleOwner, FriendListObserver(this))

        // Listens on childFragmentManager, where the removal dialog is shown, and stops with the
        // view lifecycle.
        childFragmentManager.setFragmentResultListener("RESULT_KEY", viewLifecycleOwner, FriendResultListener(this))

        viewModel.removeFriendPopup.observe(viewLifecycleOwner, EventObserver {
            YesNoPopupAlert.newInstance(it).show(childFragmentManager, "")
        })

        sharedViewModel.homeState.observe(viewLifecycleOwner, HomeStateObserver(this))

        // Without a known status bar height, pad the header from the window insets
        if (getStatusBarHeight() != NO_INSET)
            // A height of 0 equals NO_INSET, so zero counts as unknown and falls through to the
            // insets branch.
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, getStatusBarHeight(), 0, 0)
        else
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
    }

    override fun onResume() {
        // Runs on each resume, including the return from AddFriendActivity, so edits made there
        // show up in the list.
        viewModel.refresh()
        super.onResume()
    }

    companion object {
        const val NO_INSET = 0
    }
}
