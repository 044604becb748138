/*
 * Maps each onboarding state to the fragment id that the onboarding graph starts on.
 */
package app.onboarding

import hint.horoscope.astrology.R
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState

// The step of onboarding_nav_graph that shows each onboarding state
object OnboardingDestinations {
    @JvmStatic
    fun startDestinationOf(state: OnboardingState): Int = when (state) {
        // The when is an exhaustive expression, so a new state fails to compile until it gets a
        // step here. WELCOME starts at the auth method selector.
        OnboardingState.WELCOME -> R.id.authMethodSelectorFragment
        OnboardingState.EMAIL -> R.id.emailEnterFragment
        OnboardingState.PASSWORD_INSTALL -> R.id.passwordInstallFragment
        OnboardingState.PASSWORD_ENTER -> R.id.passwordEnterFragment
        OnboardingState.NAME -> R.id.nameEnterFragment
        OnboardingState.DATE_OF_BIRTH -> R.id.dateOfBirthEnterFragment
        OnboardingState.TIME_OF_BIRTH -> R.id.timeOfBirthEnterFragment
        OnboardingState.PLACE_OF_BIRTH -> R.id.placeOfBirthFragment
        OnboardingState.GENDER -> R.id.genderFragment
        OnboardingState.RELATION -> R.id.relationshipFragment
        OnboardingState.PALM -> R.id.palmFragment
        OnboardingState.ASTROLOGISTS -> R.id.astrologistsFragment
        // Profile calculation has its own step, while the three subscription states below share
        // one.
        OnboardingState.PROFILE_CALCULATING -> R.id.profileCreatingFragment
        // A finished onboarding without a subscription resumes at the paywall (LauncherViewModel)
        OnboardingState.SUBSCRIPTION, OnboardingState.SUBSCRIBED,
        OnboardingState.SUBSCRIPTION_SKIPPED -> R.id.onboardingSubscriptionFragment
    }
}
