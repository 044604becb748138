/*
 * Reuses the base subscription screen during onboarding, with the shared OnboardingViewModel as
 * its BooleanCallback navigator.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.onboarding

import app.ui.onboarding.BooleanCallback
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OnboardingSubscriptionFragment : BaseSubscriptionFragment() {
    /**
     * sharedViewModel gives the activity-scoped instance that the rest of onboarding uses.
     */
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    override fun getNavigator(): BooleanCallback = onboardingViewModel
}
