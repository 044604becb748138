/*
 * Stores the entered email in the profile, falling back to an empty Profile if it cannot be read.
 * It then routes new users to setting a password and returning users to entering one.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.successOr
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelEmailSelectedClosure(
    val viewModel: OnboardingViewModel,
    val email: String,
    val isNewUser: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val profile = viewModel.getProfileUseCase(Unit).successOr(Profile()).copy(email = email)
        viewModel.saveProfileUseCase(profile)

        // isNewUser alone chooses the next screen; the email itself is not checked.
        val newState = if (isNewUser) {
            GetOnboardingStateUseCase.OnboardingState.PASSWORD_INSTALL
        } else {
            GetOnboardingStateUseCase.OnboardingState.PASSWORD_ENTER
        }
        viewModel.stateEvents.value = Event(newState)
    }
}
