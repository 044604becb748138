/*
 * Drives a screen that requests a payment info update e-mail, throttles repeat sends with a
 * per-second countdown and polls until the subscription becomes premium. On creation it loads the
 * profile e-mail, compares the stored last send time with RESEND_PERIOD, and either resumes the
 * remaining countdown or sends at once, then starts polling. sendEmail saves the send time, so a
 * later instance resumes the countdown instead of sending again. Premium status is reported as an
 * Event on resendEmailResult.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.cardrestore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import resend.GetLastResendTimeUseCase
import resend.SaveResendTimeUseCase
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.profile.HasActiveRecurlySubscriptionUseCase
import hint.horoscope.shared.domain.profile.SubscriptionState
import hint.horoscope.shared.domain.subscription.RequestUpdatePaymentInfoUseCase
import extensions.unwrap
import userprofile.GetProfileUseCase
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.Event

// Minimum time between two payment info e-mails
const val RESEND_PERIOD = 59 * 1000L

class CardRestoreViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    private val requestUpdatePaymentInfoUseCase: RequestUpdatePaymentInfoUseCase,
    private val hasActiveRecurlySubscriptionUseCase: HasActiveRecurlySubscriptionUseCase,
    private val getLastResendTimeUseCase: GetLastResendTimeUseCase,
    private val saveResendTimeUseCase: SaveResendTimeUseCase,
) : BaseViewModel() {

    private val sendEmailResultData = MutableLiveData<Event<Unit>>()
    val sendEmailResult: LiveData<Event<Unit>> = sendEmailResultData

    private val resendEmailResultData = MutableLiveData<Event<Unit>>()
    val resendEmailResult: LiveData<Event<Unit>> = resendEmailResultData

    /**
     * Zero means no countdown is running; countdown() returns at once on zero.
     */
    private val countdownSecondsData = MutableLiveData(0)
    val countdownSeconds: LiveData<Int> = countdownSecondsData

    private val emailData = MutableLiveData<String>()
    val email: LiveData<String> = emailData

    // Decrements the counter once a second until it reaches zero
    private suspend fun countdown() {
        if (countdownSecondsData.value == 0) return
        delay(1000)
        countdownSecondsData.value = (countdownSecondsData.value ?: 0) - 1
        countdown()
    }

    // Polls the subscription state every 20 seconds until it becomes premium
    private suspend fun refresh() {
        val hasPremium =
            hasActiveRecurlySubscriptionUseCase.execute(emailData.value ?: "").unwrap() ==
                SubscriptionState.PREMIUM
        if (hasPremium) {
            resendEmailResultData.postValue(Event(Unit))
        } else {
            delay(20000)
            // The recursion ends only on premium or when viewModelScope is cancelled, which makes
            // delay throw.
            refresh()
        }
    }

    /**
     * Internal so the closure class can call it; the countdown runs in its own coroutine, so this
     * returns once the request and the saved time are done.
     */
    internal suspend fun sendEmail() {
        requestUpdatePaymentInfoUseCase.execute(Unit)
        saveResendTimeUseCase.execute(System.currentTimeMillis())
        // Matches RESEND_PERIOD in seconds.
        countdownSecondsData.value = 59
        viewModelScope.launch {
            countdown()
        }
    }

    init {
        viewModelScope.launch {
            val profile = getProfileUseCase.execute(Unit).unwrap()
            emailData.value = profile?.email ?: ""

            val lastResendTime = getLastResendTimeUseCase.execute(Unit).unwrap() ?: 0L
            // Sent 20,000 ms ago gives (20000 - 59000) / 1000 = -39, so 39 seconds remain; with no
            // saved time, 0L makes diff large and positive, so it sends.
            val diff = (System.currentTimeMillis() - lastResendTime - RESEND_PERIOD) / 1000
            if (diff < 0L) {
                countdownSecondsData.value = abs(diff.toInt())
                // Child coroutine, so refresh() below starts without waiting.
                launch { countdown() }
            } else {
                sendEmail()
            }
            refresh()
        }
    }
}
