/*
 * Checks an entered password's format, then signs in with the profile's stored email and reports
 * the outcome through LiveData. applyPassword runs the local check first, and only a passing
 * password reaches auth inside viewModelScope, with the inherited isLoading flag set around the
 * call. auth loads the profile, takes its email and passes the email and password to AuthUseCase.
 * On success the onboarding result is logged, EMAIL is saved as the auth type and authState gets a
 * new Event; every failure sets passwordInvalidState to true.
 */
package hint.horoscope.astrology.ui.onboarding.password.enter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.ui.layout.hasLowerCase
import app.ui.layout.hasUpperCase
import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.login.AuthUseCase
import hint.horoscope.shared.domain.login.RestorePasswordUseCase
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.launch

/**
 * The public use-case fields (getProfileUseCase, restorePasswordUseCase,
 * logOnboardingEventUseCase) are read by PasswordEnterViewModelRestorePasswordClosure.
 */
class PasswordEnterViewModel(
    private val saveSelectedAuthTypeUseCase: SaveAuthTypeUseCase,
    val getProfileUseCase: GetProfileUseCase,
    val restorePasswordUseCase: RestorePasswordUseCase,
    private val authUseCase: AuthUseCase,
    val logOnboardingEventUseCase: LogOnboardingEventUseCase,
) : BaseViewModel() {

    /**
     * A new Event(Unit) is set once per successful sign-in; nothing is sent here on failure.
     */
    private val authStateLiveData = MutableLiveData<Event<Unit>>()
    val authState: LiveData<Event<Unit>> = authStateLiveData

    /**
     * The shown code only ever sets this to true, never back to false.
     */
    private val passwordInvalid = MutableLiveData<Boolean>()
    val passwordInvalidState: LiveData<Boolean> = passwordInvalid

    fun applyPassword(password: String) {
        // At least 6 characters with lower case, upper case and a digit
        val correctPassword =
            password.length >= 6 && password.hasLowerCase() && password.hasUpperCase() && password.matches(".*\\d.*".toRegex())
        // A password that fails the format check never reaches AuthUseCase and never touches
        // isLoading.
        if (correctPassword) {
            viewModelScope.launch {
                isLoading.value = true
                val authResult = auth(password)
                if (authResult) {
                    logOnboardingEventUseCase.execute(
                        LogOnboardingEventUseCase.OnboardingEvent.EnterPasswordEvent(
                            LogOnboardingEventUseCase.OnboardingEvent.EnterPasswordEvent.EnterPasswordResult.SUCCESS
                        )
                    )
                    // Called only after a successful auth, and before authState is set.
                    saveSelectedAuthTypeUseCase.execute(GetSelectedAuthTypeUseCase.AuthType.EMAIL)
                    authStateLiveData.value = Event(Unit)
                    isLoading.value = false
                } else {
                    logOnboardingEventUseCase.execute(
                        LogOnboardingEventUseCase.OnboardingEvent.EnterPasswordEvent(
                            LogOnboardingEventUseCase.OnboardingEvent.EnterPasswordEvent.EnterPasswordResult.INVALID
                        )
                    )
                    // Both branches clear isLoading after publishing their result.
                    passwordInvalid.value = true
                    isLoading.value = false
                }
            }
        } else {
            // A format failure raises the same flag as a rejected sign-in but logs no onboarding
            // event.
            passwordInvalid.postValue(true)
        }
    }

    /**
     * Returns true only for a Success whose data is true; a non-Success profile or auth result, a
     * missing email, or Success(false) all fall through to false.
     */
    suspend fun auth(password: String): Boolean {
        when (val result = getProfileUseCase(Unit)) {
            is Result2.Success -> {
                // Without an email there is nothing to authenticate, so AuthUseCase is not called.
                val email = result.data.email ?: return false
                when (val authResult = authUseCase(Pair(email, password))) {
                    is Result2.Success -> {
                        if (authResult.data) {
                            return true
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return false
    }
}
