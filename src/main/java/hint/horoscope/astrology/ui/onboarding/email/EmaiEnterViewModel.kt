/*
 * Checks an email address for correct format and then looks up whether an account with a password
 * already exists for it. Each attempt is logged as an onboarding event marked INVALID, EXISTING or
 * NEW. The outcome is published through emailInvalid and through a one-shot newUserEvent.
 */
package hint.horoscope.astrology.ui.onboarding.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.ui.layout.isValidEmail
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.login.GetUserStatusUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase.OnboardingEvent
import kotlinx.coroutines.launch

class EmaiEnterViewModel(
    private val getUserStatusUseCase: GetUserStatusUseCase,
    private val logOnboardingEventUseCase: LogOnboardingEventUseCase
) : BaseViewModel () {

    private val mutableNewUserEvent = MutableLiveData<Event<Boolean>>()
    val newUserEvent: LiveData<Event<Boolean>> = mutableNewUserEvent

    private val mutableEmailInvalid = MutableLiveData<Boolean>()
    val emailInvalid: LiveData<Boolean> = mutableEmailInvalid

    fun applyEmail(email: String) {
        // A malformed address ends here: INVALID is logged, the error flag is set, and no lookup
        // is made.
        if (!email.isValidEmail()) {
            viewModelScope.launch {
                logOnboardingEventUseCase(
                    OnboardingEvent.EmailEnteredEvent(OnboardingEvent.EmailEnteredEvent.EmailResult.INVALID)
                )
            }
            mutableEmailInvalid.postValue(true)
            return
        }
        // A well-formed address clears any earlier error before the lookup starts.
        mutableEmailInvalid.postValue(false)
        viewModelScope.launch {
            isLoading.value = true
            val userStatusResult = getUserStatusUseCase(email)
            if (userStatusResult is Result2.Success) {
                logOnboardingEventUseCase(
                    OnboardingEvent.EmailEnteredEvent(
                        if (userStatusResult.data.passwordExists) {
                            OnboardingEvent.EmailEnteredEvent.EmailResult.EXISTING
                        } else {
                            OnboardingEvent.EmailEnteredEvent.EmailResult.NEW
                        }
                    )
                )
                // The event carries true for a new user: passwordExists false gives Event(true),
                // and true gives Event(false).
                mutableNewUserEvent.value = Event(!userStatusResult.data.passwordExists)
                isLoading.value = false
            } else {
                // Any result other than Success is logged and shown just like a malformed address.
                logOnboardingEventUseCase(
                    OnboardingEvent.EmailEnteredEvent(OnboardingEvent.EmailEnteredEvent.EmailResult.INVALID)
                )
                mutableEmailInvalid.value = true
                isLoading.value = false
            }

        }

    }

}
