package hint.horoscope.astrology.ui.onboarding

import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelLogScreenEventClosure(
    private val viewModel: OnboardingViewModel,
    private val onboardingState: OnboardingState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = when (onboardingState) {
            OnboardingState.SIGN_IN -> LogOnboardingEventUseCase.onboardingSignIn
            OnboardingState.EMAIL_LOGIN -> LogOnboardingEventUseCase.emailLogin
            OnboardingState.EMAIL_SETUP -> LogOnboardingEventUseCase.emailPasswordSetup
            OnboardingState.ENTER_PASSWORD -> LogOnboardingEventUseCase.enterPassword
            OnboardingState.NAME -> LogOnboardingEventUseCase.onboardingName
            OnboardingState.DATE_OF_BIRTH -> LogOnboardingEventUseCase.dateOfBirth
            OnboardingState.TIME_OF_BIRTH -> LogOnboardingEventUseCase.timeOfBirth
            OnboardingState.PLACE_OF_BIRTH -> LogOnboardingEventUseCase.placeOfBirth
            OnboardingState.GENDER -> LogOnboardingEventUseCase.onboardingGender
            OnboardingState.RELATION -> LogOnboardingEventUseCase.relationships
            OnboardingState.PALM_OFFER -> LogOnboardingEventUseCase.palmistry
            OnboardingState.ASTROLOGISTS -> LogOnboardingEventUseCase.astrologers
            OnboardingState.PREPARING_RESULTS -> LogOnboardingEventUseCase.prepareResult
            OnboardingState.PAYWALL -> LogOnboardingEventUseCase.paywallView
            OnboardingState.PAYWALL_YEARLY -> null // nothing to do here
            OnboardingState.FINISHED -> null // nothing to do here
        }
        if (event != null) viewModel.logOnboardingEventUseCase(event)
    }
}
