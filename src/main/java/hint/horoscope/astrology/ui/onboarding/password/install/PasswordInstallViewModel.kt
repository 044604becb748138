/*
 * Validates a password locally, then signs up in a coroutine using the e-mail from the stored
 * profile. On success it logs a SUCCESS onboarding event, saves EMAIL as the selected auth type
 * and emits a one-shot result. On failure it logs INVALID and raises invalidPassword. The
 * inherited isLoading flag is set around the asynchronous work.
 */
package hint.horoscope.astrology.ui.onboarding.password.install

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.ui.layout.hasLowerCase
import app.ui.layout.hasUpperCase
import app.livedata.event.Event
import app.livedata.event.Result2
import app.livedata.event.dataOrNull
import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.profile.GetProfileUseCase

import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.login.SignUpUseCase
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase.OnboardingEvent.CreatePasswordEvent
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase.OnboardingEvent.CreatePasswordEvent.CreatePasswordResult

import kotlinx.coroutines.launch

class PasswordInstallViewModel(
    val saveSelectedAuthTypeUseCase: SaveAuthTypeUseCase,
    val getProfileUseCase: GetProfileUseCase,
    val signUpUseCase: SignUpUseCase,
    private val logOnboardingEventUseCase: LogOnboardingEventUseCase,
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<Event<Unit>>()
    val result: LiveData<Event<Unit>> = mutableResult

    private val mutableInvalidPassword = MutableLiveData<Boolean>()
    val invalidPassword: LiveData<Boolean> = mutableInvalidPassword

    /**
     * A password needs at least six characters, a lowercase letter, an uppercase letter and a
     * digit. For example, "abcDe1" passes, while "abcdef1" fails for lacking an uppercase letter.
     */
    fun applyPassword(password: String) {
        if (password.length < 6 ||
            !password.hasLowerCase() ||
            !password.hasUpperCase() ||
            !password.matches(Regex(".*\\d.*"))
        ) {
            // A failed local check never starts the coroutine, so no event is logged and isLoading
            // is untouched.
            mutableInvalidPassword.postValue(true)
        } else {
            // viewModelScope runs on the main dispatcher, which is why the coroutine can assign
            // .value directly instead of posting.
            viewModelScope.launch {
                isLoading.value = true
                val signedUp = signUp(password)
                if (signedUp) {
                    logOnboardingEventUseCase.execute(
                        CreatePasswordEvent(CreatePasswordResult.SUCCESS)
                    )
                    saveSelectedAuthTypeUseCase.execute(GetSelectedAuthTypeUseCase.AuthType.EMAIL)
                    mutableResult.value = Event(Unit)
                } else {
                    logOnboardingEventUseCase.execute(
                        CreatePasswordEvent(CreatePasswordResult.INVALID)
                    )
                    // A rejected sign-up and a missing profile both end up here, shown through the
                    // same flag as a local validation failure.
                    mutableInvalidPassword.value = true
                }
                isLoading.value = false
            }
        }
    }

    // Signs up with the profile's e-mail; false when the profile or its e-mail is missing
    suspend fun signUp(password: String): Boolean {
        val profileResult = getProfileUseCase(Unit)
        // A non-Success profile result is reported as a sign-up failure rather than as a separate
        // error.
        if (profileResult !is Result2.Success) return false
        val profile = profileResult.data
        val email = profile.email ?: return false
        // A failed result gives null from dataOrNull(), and null or false both yield false.
        return signUpUseCase(email to password).dataOrNull() == true
    }
}
