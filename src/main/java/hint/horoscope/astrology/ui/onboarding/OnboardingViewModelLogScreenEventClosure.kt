/*
 * Maps an onboarding screen state to its analytics event and logs it through the view model's
 * logging use case, as a suspend block run in a CoroutineScope.
 */
package hint.horoscope.astrology.ui.onboarding

import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelLogScreenEventClosure(
    private val viewModel: OnboardingViewModel,
    private val onboardingState: OnboardingState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This when is used as a value over the OnboardingState enum, so Kotlin requires every
        // constant to be listed, and adding a state fails to compile until it gets a branch here.
        val event = when (onboardingState) {
            OnboardingState.WELCOME -> LogOnboardingEventUseCase.onboardingSignIn
            OnboardingState.EMAIL -> LogOnboardingEventUseCase.emailLogin
            OnboardingState.PASSWORD_INSTALL -> LogOnboardingEventUseCase.emailPasswordSetup
            OnboardingState.PASSWORD_ENTER -> LogOnboardingEventUseCase.enterPassword
            OnboardingState.NAME -> LogOnboardingEventUseCase.onboardingName
            OnboardingState.DATE_OF_BIRTH -> LogOnboardingEventUseCase.dateOfBirth
            OnboardingState.TIME_OF_BIRTH -> LogOnboardingEventUseCase.timeOfBirth
            OnboardingState.PLACE_OF_BIRTH -> LogOnboardingEventUseCase.placeOfBirth
            OnboardingState.GENDER -> LogOnboardingEventUseCase.onboardingGender
            OnboardingState.RELATION -> LogOnboardingEventUseCase.relationships
            OnboardingState.PALM -> LogOnboardingEventUseCase.palmistry
            OnboardingState.ASTROLOGISTS -> LogOnboardingEventUseCase.astrologers
            OnboardingState.PROFILE_CALCULATING -> LogOnboardingEventUseCase.prepareResult
            OnboardingState.SUBSCRIPTION -> LogOnboardingEventUseCase.paywallView
            OnboardingState.SUBSCRIBED -> null // nothing to do here
            OnboardingState.SUBSCRIPTION_SKIPPED -> null // nothing to do here
        }
        // A null event, which comes only from the two subscription outcome states, skips logging
        // entirely; every other state logs exactly one event.
        if (event != null) viewModel.logOnboardingEventUseCase(event)
    }
}
