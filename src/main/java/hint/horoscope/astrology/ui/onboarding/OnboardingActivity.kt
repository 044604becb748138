package hint.horoscope.astrology.ui.onboarding

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.onboarding.OnboardingStateObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

// Hosts the onboarding steps (onboarding_nav_graph); the fragments share its OnboardingViewModel
class OnboardingActivity : BaseActivity<OnboardingViewModel>() {

    override val layoutId = R.layout.onboarding_activity
    override val viewModel: OnboardingViewModel by viewModel()

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.onboardingNavFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installNavigator()
    }

    // Starts at the saved step, then follows the view model's state events
    private fun installNavigator() {
        viewModel.startupDestination.observe(this, OnboardingStateObserver(this))
    }
}
