/*
 * Finishes a Facebook sign-in. Unlike the suspend closures, it launches its own coroutine on
 * viewModelScope, updates the profile name and then records FB as the auth type.
 */
package hint.horoscope.astrology.ui.onboarding

import androidx.lifecycle.viewModelScope
import app.livedata.event.Result2
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import kotlinx.coroutines.launch

class OnboardingViewModelSignInWithFbCompletedClosure(val viewModel: OnboardingViewModel,
                                                      val firstName: String?,
                                                      val lastName: String?) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch {
            // A null first name is passed on as an empty string.
            viewModel.particleHelper.setFirstName(firstName.orEmpty())

            val result = viewModel.loadAttributesAndMergeProfileUseCase(Unit)
            if (result is Result2.Success) {
                // A failed load or null data skips the name save, but the auth type and
                // authFinished still run.
                result.data?.let {
                    viewModel.saveProfileUseCase(it.copy(name = firstName, surname = lastName))
                }
            }

            viewModel.saveSelectedAuthTypeUseCase(GetSelectedAuthTypeUseCase.AuthType.FB)
            viewModel.authFinished(false)
        }
    }
}
