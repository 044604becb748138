/*
 * Shows the onboarding version of the subscription screen and reuses the setup of its base class.
 * It exposes the onboarding view model shared with the host activity as its view model, and it
 * routes the subscription view model's open-fragment signal to an observer bound to this fragment.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.onboarding

import android.os.Bundle
import android.view.View
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionFragmentV2
import observers.OpenFragmentObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodels.BaseViewModel

class OnboardingSubscriptionFragmentV2 : BaseSubscriptionFragmentV2() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other onboarding screens in that
     * activity get the same instance and state.
     */
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This observer is registered before super.onViewCreated runs, so it is already in place
        // when the base class sets up the view.
        subscriptionViewModel.isOpenFragment.observe(viewLifecycleOwner, OpenFragmentObserver(this))
        super.onViewCreated(view, savedInstanceState)
    }

    override val screenName: String = "OnboardingSubscriptionFragmentV2"

    override val viewModel: BaseViewModel
        get() = onboardingViewModel
}
