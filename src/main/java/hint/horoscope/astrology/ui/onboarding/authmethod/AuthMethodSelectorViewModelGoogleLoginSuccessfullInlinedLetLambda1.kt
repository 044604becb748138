/*
 * Logs a successful Google sign-in through the view model's onboarding event use case, as a
 * suspend lambda over CoroutineScope that the view model can launch.
 */
package hint.horoscope.astrology.ui.onboarding.authmethod

import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

class AuthMethodSelectorViewModelGoogleLoginSuccessfullInlinedLetLambda1(
    val viewModel: AuthMethodSelectorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Success is encoded as result true, errorCode 0 and userCancelled false.
        viewModel.logOnboardingEventUseCase.execute(
            LogOnboardingEventUseCase.OnboardingEvent.GoogleResultEvent(
                result = true,
                errorCode = 0,
                userCancelled = false
            )
        )
    }
}
