/*
 * Shows the launch screen and waits for its view model to pick a destination, then opens either
 * onboarding or home and closes itself. The view model alone decides the route; this screen only
 * reacts to what it emits.
 */
package hint.horoscope.astrology.ui.splash

import android.content.Intent
import android.os.Bundle

import app.livedata.event.EventObserver

import hint.horoscope.astrology.HintApp
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.ui.onboarding.OnboardingActivity
import hint.horoscope.astrology.util.applyBottomInsets

import kotlinx.android.synthetic.main.launcher_activity.progress

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class LauncherActivity : BaseActivity<LauncherViewModel>() {

    override val layoutId = R.layout.launcher_activity
    private val launcherViewModel: LauncherViewModel by viewModel()

    /**
     * Hands the Koin-resolved instance to BaseActivity, which asks for it through this override.
     */
    override val viewModel get() = launcherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("FirstActivityLaunchDelay: ${System.currentTimeMillis() - HintApp.startTime}")
        progress.applyBottomInsets()
        launcherViewModel.destination.observe(this, EventObserver {
            when (it) {
                LauncherViewModel.LaunchDestination.ONBOARDING -> {
                    startActivity(Intent(this, OnboardingActivity::class.java))
                    finish()
                }
                LauncherViewModel.LaunchDestination.HOME -> {
                    // Copies the extras this launcher was started with into the home intent.
                    // finish() removes the launcher, so Back cannot return to it.
                    startActivity(Intent(this, HomeActivity::class.java).putExtras(intent))
                    finish()
                }
            }
        })
    }
}
