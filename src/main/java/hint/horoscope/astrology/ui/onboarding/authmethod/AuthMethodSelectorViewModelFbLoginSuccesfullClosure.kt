/*
 * Suspending block that fbLoginSuccesfull launches on viewModelScope; invoke logs an FbResultEvent
 * built from the fixed values true, 0 and false, whose first value alone differs from the
 * failed-free canceled pattern.
 */
package hint.horoscope.astrology.ui.onboarding.authmethod

import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

internal class AuthMethodSelectorViewModelFbLoginSuccesfullClosure(
    private val viewModel: AuthMethodSelectorViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logOnboardingEventUseCase(
            LogOnboardingEventUseCase.OnboardingEvent.FbResultEvent(true, 0, false)
        )
    }
}
