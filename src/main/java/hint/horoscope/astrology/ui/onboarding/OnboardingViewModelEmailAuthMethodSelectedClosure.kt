/*
 * Reacts to the email sign-in choice by logging that click and then sending the EMAIL state to
 * observers of stateEvents.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelEmailAuthMethodSelectedClosure(
    val viewModel: OnboardingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logOnboardingEventUseCase(LogOnboardingEventUseCase.emailSignInClicked)
        // The saved onboarding step does not change here, only the screen shown.
        viewModel.stateEvents.value = Event(GetOnboardingStateUseCase.OnboardingState.EMAIL)
    }
}
