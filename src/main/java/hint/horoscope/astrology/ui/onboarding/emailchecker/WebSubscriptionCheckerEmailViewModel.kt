/*
 * Checks whether an email entered during onboarding has an active premium subscription and reports
 * the outcome through LiveData. applyEmail first validates the address and publishes the result. A
 * valid address starts a coroutine that shows progress, queries the subscription use case and
 * emits the subscribed or not-subscribed event carrying the email. An invalid address is logged as
 * an onboarding event instead.
 */
package hint.horoscope.astrology.ui.onboarding.emailchecker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ApiResult
import common.Event
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.profile.HasActiveRecurlySubscriptionUseCase
import hint.horoscope.shared.domain.profile.SubscriptionState
import kotlinx.coroutines.launch
import profile.GetProfileUseCase
import validation.EmailValidator

class WebSubscriptionCheckerEmailViewModel(
    mParticleHelper: MParticleHelper,
    getProfileUseCase: GetProfileUseCase,
    getRecurlySubscriptionUseCase: HasActiveRecurlySubscriptionUseCase,
    logOnboardingEventUseCase: LogOnboardingEventUseCase,
): BaseViewModel() {



    private val recurlySubscriptionUseCase = getRecurlySubscriptionUseCase


    private val logOnboardingEventUseCase: LogOnboardingEventUseCase = logOnboardingEventUseCase

    /**
     * Receives the entered email only when the subscription state is PREMIUM.
     */
    private val mutableSubscribedEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val subscribedEvent: LiveData<Event<String>>
        get() = mutableSubscribedEvent

    /**
     * Receives the email for any successful lookup whose state is not PREMIUM.
     */
    private val mutableNotSubscribedEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val notSubscribedEvent: LiveData<Event<String>>
        get() = mutableNotSubscribedEvent


    // true while the entered address passes validation
    private val mutableIsEmailValid = MutableLiveData<Boolean>()
    val isEmailValid: LiveData<Boolean>
        get() = mutableIsEmailValid


    fun applyEmail(email: String) {
        val isValidEmail = EmailValidator.isValid(email)
        mutableIsEmailValid.value = isValidEmail
        if (isValidEmail) {
            mutableIsEmailValid.value = true
            viewModelScope.launch {
                progress.postValue(true)
                // Any non-success result emits neither event; the only visible effect is progress
                // being cleared below.
                val recurlyResult = recurlySubscriptionUseCase.execute(email)
                if (recurlyResult is ApiResult.ApiResultSuccess) {
                    val isSubscribed = recurlyResult.data == SubscriptionState.PREMIUM
                    if (isSubscribed) {
                        progress.postValue(false)
                        // setValue is allowed here because viewModelScope runs on the main
                        // dispatcher.
                        mutableSubscribedEvent.value = Event(email)
                    } else {
                        mutableNotSubscribedEvent.postValue(Event(email))
                    }
                }

                // Runs on every path, including failures, so the subscribed branch hides progress
                // twice.
                progress.postValue(false)
            }
        } else {
            // Invalid input triggers no lookup, only an INVALID email-entered log event.
            viewModelScope.launch {
                logOnboardingEventUseCase.execute(LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent(LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent.EmailResult.INVALID))
            }
        }
    }
}
