/*
 * Checks a password for the email in args through web-subscription auth and reports the outcome
 * through LiveData. applyPassword runs on viewModelScope and raises the inherited loading flag
 * around the call. A success may fire passwordSuccess, logs a success event and posts the email,
 * while an error posts true to passwordError. isSignUpFlow and isLoginFlow are set from outside
 * and decide whether passwordSuccess fires.
 */
package hint.horoscope.astrology.ui.onboarding.emailchecker.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import cg.WebSubscriptionCheckerPasswordArgs
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.login.RestorePasswordUseCase
import hint.horoscope.shared.domain.onboarding.HandleWebSubscriptionAuthUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.launch
import sh.ApiResult
import sh.Event

class WebSubscriptionCheckerPasswordViewModel(
        val args: WebSubscriptionCheckerPasswordArgs,
        private val handleWebSubscriptionAuthUseCase: HandleWebSubscriptionAuthUseCase,
        val restorePasswordUseCase: RestorePasswordUseCase,
        val logOnboardingEventUseCase: LogOnboardingEventUseCase
) : BaseViewModel() {
    /**
     * Set by the caller before applyPassword and read only when the result is a success.
     */
    var isSignUpFlow = false
    var isLoginFlow = false
    private val emailEvent = MutableLiveData<Event<String>>()
    val emailEventData: LiveData<Event<String>> = emailEvent
    private val passwordErrorState = MutableLiveData<Boolean>()
    val passwordError: LiveData<Boolean> = passwordErrorState
    val email = liveData { emit(args.email) }
    val passwordSuccess = MutableLiveData<Event<Unit>>()
    private val extraState = MutableLiveData<Boolean>()
    val extraStateData: LiveData<Boolean> = extraState

    fun applyPassword(password: String) {
        viewModelScope.launch {
            loading.postValue(true)
            when (val result = handleWebSubscriptionAuthUseCase(HandleWebSubscriptionAuthUseCase.Args(args.email, password))) {
                is ApiResult.ApiResultSuccess -> {
                    result.value
                    // passwordSuccess fires in the sign-up flow or when neither flag is set. With
                    // only isLoginFlow true it does not fire; with both flags true it fires once,
                    // through this first branch.
                    if (isSignUpFlow) {
                        passwordSuccess.value = Event(Unit)
                    }
                    if (!isSignUpFlow && !isLoginFlow) {
                        passwordSuccess.value = Event(Unit)
                    }
                    logOnboardingEventUseCase(LogOnboardingEventUseCase.OnboardingEvent.EnterPasswordEvent(LogOnboardingEventUseCase.OnboardingEvent.EnterPasswordEvent.EnterPasswordResult.SUCCESS))
                    // Posted on every success, whatever the flow flags are.
                    emailEvent.postValue(Event(args.email))
                }
                is ApiResult.Error -> passwordErrorState.postValue(true)
            }
            // Cleared after either branch, so loading ends on both success and error.
            loading.postValue(false)
        }
    }

}
