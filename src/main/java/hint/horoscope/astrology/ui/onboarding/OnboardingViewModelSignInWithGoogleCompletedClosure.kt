/*
 * Finishes a Google sign-in by logging in with the email, then saving it into the merged profile
 * and recording GOOGLE as the auth type.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Result2
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelSignInWithGoogleCompletedClosure(
    private val viewModel: OnboardingViewModel,
    private val email: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no email, nothing is recorded and authFinished is never called.
        if (email == null) return

        // A false login result likewise skips all later steps.
        if (viewModel.particleHelper.loginWithEmail(email)) {
            with(viewModel) {

                val result = loadAttributesAndMergeProfileUseCase(Unit)
                if (result is Result2.Success) {
                    result.data?.let { saveProfileUseCase(it.copy(email = email)) }
                }

                saveSelectedAuthTypeUseCase(GetSelectedAuthTypeUseCase.AuthType.GOOGLE)
                authFinished(false)
            }
        }
    }
}
