/*
 * Hosts the home tabs over a navigation host. Tab clicks and chat pushes go to the view model,
 * whose one-shot navigation events come back through show, which builds the arguments and
 * navigates. The view model also drives the tab colours, the chat badge, tab visibility and the
 * in-app review flow. Settings navigation is a separate event stream, hooked up the first time
 * Settings is shown.
 */
package hint.horoscope.astrology.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.home.tabs.RefreshProfileParams
import app.home.tabs.TabColorObserver
import app.livedata.event.EventObserver
import com.google.android.play.core.review.ReviewManagerFactory
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.util.DeepLinks
import kotlinx.android.synthetic.main.activity_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

// The home screen: the tab bar (Hint, Compatibility, You, Chat) over home_nav_graph
class HomeActivity : BaseActivity<HomeViewModel>() {

    override val layoutId = R.layout.activity_home
    /**
     * A missing extra counts as true, so the profile is refreshed unless the starting intent says
     * otherwise.
     */
    override val viewModel: HomeViewModel by viewModel {
        parametersOf(RefreshProfileParams(intent.getBooleanExtra("needToRefreshProfile", true)))
    }

    // Settings' own screens (settings.Destination), which SettingsViewModel leads to
    private val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * This list is indexed by the ordinal of the settings screen, so its order must match that
     * enum's; for example, ordinal 1 opens manageAccountFragment.
     */
    private val settingsScreens = listOf(R.id.settingsOverviewFragment, R.id.manageAccountFragment, R.id.editAccountFragment, R.id.settingsPlaceOfBirthFragment)

    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.homeNavFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clicks only report the tab; the view model decides what happens and answers with a
        // navigation event.
        hintTab.setOnClickListener { viewModel.tabBarItemClicked(HomeTab.HINT) }
        compatibilityTab.setOnClickListener { viewModel.tabBarItemClicked(HomeTab.COMPATIBILITY) }
        youTab.setOnClickListener { viewModel.tabBarItemClicked(HomeTab.YOU) }
        chatTab.setOnClickListener { viewModel.tabBarItemClicked(HomeTab.CHAT) }

        viewModel.homeTabsLive.observe(this, TabColorObserver(this, getColor(R.color.selector_not_active_color), getColor(R.color.selector_active_color)))
        // EventObserver hands each event on once, so re-observing after recreation doesn't repeat
        // the navigation.
        viewModel.navigationEventsLive.observe(this, EventObserver { (destination, payload) -> show(destination, payload) })
        // Evaluated when the count changes: the badge is shown for a positive count unless Chat is
        // the current tab.
        viewModel.unreadCountLive.observe(this) { count ->
            chat_notification.isVisible = count > 0 && viewModel.homeTabsLive.value != HomeTab.CHAT
        }
        viewModel.isYouVisibleLive.observe(this) { youTab.isVisible = it }
        viewModel.isLandDependedLoadingLive.observe(this) { chatTab.isVisible = it }
        // In-app review (Play): requested once the configured delay passes, shown on the next tab click
        val reviewManager = ReviewManagerFactory.create(this)
        viewModel.appReviewEvents.observe(this, EventObserver {
            // Only a successful request stores the review info; on failure, nothing is kept to
            // launch.
            reviewManager.requestReviewFlow().addOnCompleteListener { if (it.isSuccessful) viewModel.reviewInfo = it.result }
        })
        viewModel.reviewInfoEventsLive.observe(this, EventObserver { reviewManager.launchReviewFlow(this, it) })
        // Back from a screen without the tab bar (Settings, See all...) shows it again on a tab
        navController.addOnDestinationChangedListener { _, screen, _ ->
            bottomBar.isVisible = Destination.values().any { it.withBottomBar && idOf(it) == screen.id }
        }
        // onCreate and onNewIntent both route through handleIntent, so a reused activity also
        // reacts to a new push.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // A chat push opens Home on the Chat tab (ChatPushNotificationManager)
    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra(DeepLinks.OPEN_CHAT_DEEP_LINK.deeplink)) viewModel.tabBarItemClicked(HomeTab.CHAT)
        // The survey's answers, handed on by WebViewFragment as survey://callback?data=<answers>
        intent.data?.takeIf { it.scheme == "survey" }?.let { viewModel.receiveSurveyData(it.getQueryParameter("data")) }
    }

    private fun show(destination: Destination, payload: Any?) {
        bottomBar.isVisible = destination.withBottomBar
        val id = idOf(destination)
        // The payload's shape picks the bundle. A Pair gives type and value for ItemInfoArgs,
        // Aspect's single value goes under arg, See all's goes under type, and anything else goes
        // under params. bundleOf throws for a value type that a Bundle can't hold.
        val args = when (payload) {
            null -> null
            is Pair<*, *> -> bundleOf("type" to payload.first, "value" to payload.second)
            else -> bundleOf((if (destination == Destination.ASPECT) "arg" else if (destination == Destination.YOU_SEE_ALL) "type" else "params") to payload)
        }
        // The settings observer is added the first time Settings is shown and, because of the
        // observer check, only once.
        if (destination == Destination.SETTINGS && !settingsViewModel.navigation.hasObservers()) settingsViewModel.navigation.observe(this, EventObserver { (screen, place) ->
            navController.navigate(settingsScreens[screen.ordinal], bundleOf("place" to place))
        })
        // A tab replaces what the previous tab showed
        val tab = payload == null && destination.withBottomBar
        // Tab switches, for example show(HINT, null), pop back to the graph's start, which is
        // kept. They also use single top, so tapping the current tab adds no copy.
        navController.navigate(id, args, if (tab) navOptions { popUpTo(navController.graph.startDestination) {}; launchSingleTop = true } else null)
    }

    /**
     * The item info fragment serves two destinations.
     */
    private fun idOf(destination: Destination) = when (destination) {
        Destination.HINT -> R.id.hintFragment
        Destination.COMPATIBILITY_SELECTOR -> R.id.compatibilitySelectorFragment
        Destination.COMPATIBILITY_VIEWER -> R.id.compatibilityViewerFragment
        Destination.YOU -> R.id.youFragment
        Destination.CHAT -> R.id.chatFragment
        Destination.ASPECT -> R.id.aspectActivity
        Destination.SETTINGS -> R.id.settingsOverviewFragment
        Destination.YOU_SEE_ALL -> R.id.seeAllFragment
        Destination.SEE_ALL_ITEM -> R.id.itemInfoFragment
        Destination.YOU_ITEM_INFO -> R.id.itemInfoFragment
    }
}
