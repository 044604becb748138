/*
 * Acts on each onboarding state it is invoked with. The two finishing states start HomeActivity,
 * passing the state's args as extras when there are any, and finish the activity so Back does not
 * return to onboarding. Any other state navigates to that state's start destination with its args.
 * When clearBackStack is set, it first pops everything up to and including the graph, leaving the
 * new destination alone on the back stack.
 */
package hint.horoscope.astrology.ui.onboarding

import android.content.Intent
import androidx.navigation.NavGraph
import androidx.navigation.navOptions
import app.onboarding.OnboardingDestinations
import app.ui.onboarding.OnboardingStateObserver
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState

// Moves OnboardingActivity to the step of each new state; a finished onboarding opens Home
class OnboardingActivityInstallNavigatorClosure1x2(
    private val observer: OnboardingStateObserver<*>,
    private val graph: NavGraph
) : (OnboardingState) -> Unit {

    override fun invoke(state: OnboardingState) {
        val activity = observer.activity
        when (state) {
            OnboardingState.SUBSCRIBED, OnboardingState.SUBSCRIPTION_SKIPPED -> {
                activity.startActivity(Intent(activity, HomeActivity::class.java).apply { state.args?.let(::putExtras) })
                activity.finish()
            }
            else -> activity.navController.navigate(
                OnboardingDestinations.startDestinationOf(state),
                state.args,
                if (state.clearBackStack) navOptions { popUpTo(graph.id) { inclusive = true } } else null
            )
        }
    }
}
