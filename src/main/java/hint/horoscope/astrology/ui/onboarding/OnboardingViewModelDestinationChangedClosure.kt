/*
 * Turns a navigation destination id into its onboarding state and logs a screen event for it. The
 * sign-in screens (method selector, email and password) all count as WELCOME, and both the
 * subscription and profile-creating screens count as SUBSCRIPTION.
 */
package hint.horoscope.astrology.ui.onboarding

import hint.horoscope.astrology.R
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelDestinationChangedClosure(
    val viewModel: OnboardingViewModel,
    val id: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any id not listed here throws an Exception out of invoke, so each destination reachable
        // while this runs needs its own branch.
        val onboardingState = when (id) {
            R.id.authMethodSelectorFragment,
            R.id.emailEnterFragment,
            R.id.passwordInstallFragment -> GetOnboardingStateUseCase.OnboardingState.WELCOME
            R.id.genderFragment -> GetOnboardingStateUseCase.OnboardingState.GENDER
            R.id.dateOfBirthEnterFragment -> GetOnboardingStateUseCase.OnboardingState.DATE_OF_BIRTH
            R.id.timeOfBirthEnterFragment -> GetOnboardingStateUseCase.OnboardingState.TIME_OF_BIRTH
            R.id.placeOfBirthFragment -> GetOnboardingStateUseCase.OnboardingState.PLACE_OF_BIRTH
            R.id.nameEnterFragment -> GetOnboardingStateUseCase.OnboardingState.NAME
            R.id.relationshipFragment -> GetOnboardingStateUseCase.OnboardingState.RELATION
            R.id.palmFragment -> GetOnboardingStateUseCase.OnboardingState.PALM
            R.id.astrologistsFragment -> GetOnboardingStateUseCase.OnboardingState.ASTROLOGISTS
            R.id.onboardingSubscriptionFragment,
            R.id.profileCreatingFragment -> GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION
            else -> throw Exception("Unknown destination")
        }

        // Only the screen is logged; no state is saved or emitted.
        viewModel.logScreenEvent(onboardingState)
    }
}
