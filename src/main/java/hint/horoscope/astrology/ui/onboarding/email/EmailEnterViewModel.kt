/*
 * Backs the onboarding email step: on creation it loads the profile and posts its email, or an
 * empty string when none is set, so the screen can prefill the field. When the user applies an
 * email, it first tries to sync a not-yet-handled account with that address and, if that reports
 * true, emits emailApplied and stops. Otherwise, including when the sync throws, it checks the
 * email, logs the outcome as an onboarding event and emits either passwordExists or showError.
 * Each one-shot outcome is wrapped in Event, while showError is a plain flag.
 */
package hint.horoscope.astrology.ui.onboarding.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ApiResult
import common.Event
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.onboarding.HandleEmailUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.onboarding.account.SyncNotHandledAccount
import kotlinx.coroutines.launch
import profile.GetProfileUseCase
import results.dataOrNull

class EmailEnterViewModel(
    private val handleEmailUseCase: HandleEmailUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val logOnboardingEventUseCase: LogOnboardingEventUseCase,
    private val syncNotHandledAccount: SyncNotHandledAccount,
) : BaseViewModel() {

    private val _passwordExists = MutableLiveData<Event<Boolean>>()
    val passwordExists: LiveData<Event<Boolean>> = _passwordExists

    private val _emailApplied = MutableLiveData<Event<Unit>>()
    val emailApplied: LiveData<Event<Unit>> = _emailApplied

    private val _email = MutableLiveData<Event<String>>()
    val email: LiveData<Event<String>> = _email

    private val _showError = MutableLiveData<Boolean>()
    val showError: LiveData<Boolean> = _showError

    /**
     * The profile is fetched once per ViewModel instance. A failed result leaves _email unset.
     */
    init {
        viewModelScope.launch {
            val result = getProfileUseCase.execute(Unit)
            if (result is ApiResult.ApiResultSuccess) {
                val profile = result.data
                _email.postValue(Event(profile.email.orEmpty()))
            }
        }
    }

    fun applyEmail(userEmail: String) {
        viewModelScope.launch {
            isLoading.value = true
            try {
                // The first argument is always true here. The second is the email exactly as the
                // caller passed it.
                val args = SyncNotHandledAccount.SyncNotHandledAccountArgs(
                    true,
                    userEmail,
                )
                // Only an explicit true returns early. False, null or a failed result all fall
                // through to handleEmailUseCase.
                if (syncNotHandledAccount.execute(args).dataOrNull() == true) {
                    _emailApplied.postValue(Event(Unit))
                    return@launch
                }
            } catch (error: Throwable) {
                // A failed account sync falls back to the regular email check
            }
            when (val result = handleEmailUseCase.execute(userEmail)) {
                is ApiResult.ApiResultSuccess -> {
                    val emailResult = result.data
                    logOnboardingEventUseCase.execute(
                        LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent(
                            if (emailResult.passwordExists) {
                                LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent.EmailResult.EXISTING
                            } else {
                                LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent.EmailResult.NEW
                            }
                        )
                    )
                    // The event carries the negation of the result's flag. For example,
                    // passwordExists false in the result emits Event(true).
                    _passwordExists.value = Event(!emailResult.passwordExists)
                }
                is ApiResult.Error -> {
                    logOnboardingEventUseCase.execute(
                        LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent(
                            LogOnboardingEventUseCase.OnboardingEvent.EmailEnteredEvent.EmailResult.INVALID
                        )
                    )
                    // Stays true after being set, because nothing in this class resets it.
                    _showError.value = true
                }
            }
            // This runs after both branches of the when, but not after the early return on a
            // successful sync.
            isLoading.value = false
        }
    }
}
