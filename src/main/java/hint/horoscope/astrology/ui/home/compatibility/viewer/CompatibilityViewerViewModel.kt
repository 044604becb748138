/*
 * Shows a compatibility result and, for users over a freemium limit, a paywall popup. On creation,
 * one coroutine records the sign pair through the repository, then asks for the compatibility
 * limit. If the limit is reached, it waits the popup timeout and then sets the inherited
 * popupStartupData. The popup's callback clears that request and turns the user's choice into
 * compatibilityResult and subscribed updates.
 */
package hint.horoscope.astrology.ui.home.compatibility.viewer

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.compatibility.CompatibilityRepository
import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CompatibilityViewerViewModel(
    params: CompatibilityViewerParams,
    getFreemiumLimitUseCase: GetFreemiumLimitUseCase,
    logCompatibilityEventUseCase: CompatibilityRepository
) : BaseViewModel() {
    private val mutableCompatibilityResult: MutableLiveData<Event<Unit>> = MutableLiveData()
    val compatibilityResult: LiveData<Event<Unit>> = mutableCompatibilityResult

    private val mutableSubscribed: MutableLiveData<Boolean> = MutableLiveData()
    val subscribed: LiveData<Boolean> = mutableSubscribed

    /**
     * The liveData builder emits the constructor params once, when the LiveData first becomes
     * active.
     */
    val compatibilityData: LiveData<CompatibilityViewerParams> = liveData {
        emit(params)
    }

    init {
        viewModelScope.launch {
            logCompatibilityEventUseCase.execute(
                CompatibilityRepository.Request.Params(
                    params.firstSign,
                    params.secondSign
                )
            )
            // Runs only after execute returns, because both calls are sequential in the same
            // coroutine; a non-Success response skips the popup entirely.
            val response = getFreemiumLimitUseCase(GetFreemiumLimitUseCase.ContentType.COMPATIBILITY)
            if (response is Result2.Success) {
                val freemiumLimit = response.data
                if (freemiumLimit is GetFreemiumLimitUseCase.LimitResult.LimitReached) {
                    // Wait the given number of seconds before showing the freemium popup
                    val limitSeconds = (freemiumLimit.popupTimeoutSec * 1000).toLong()
                    // For example, a popupTimeoutSec of 3 becomes 3000 milliseconds.
                    delay(limitSeconds)
                    popupStartupData.value = PopupStartupData(
                        kClass = FreemiumPopupAlert::class,
                        args = bundleOf("PAGE_KEY" to LogSubscriptionEventUseCase.Page.COMPATIBILITY),
                        label = "FreemiumLimitPopup"
                    ) {
                        // Setting the request to null withdraws the popup from observers once a
                        // result arrives.
                        popupStartupData.value = null
                        // The callback argument is cast to Bundle, so any other type throws;
                        // results other than CLOSED and SUBSCRIBED leave both LiveData unchanged.
                        when (FreemiumPopupAlert.FreemiumPopupResult.fromBundle(it as Bundle)) {
                            FreemiumPopupAlert.FreemiumPopupResult.CLOSED -> {
                                // setValue delivers this event immediately, while the postValue
                                // below is delivered later, so observers see the event before
                                // subscribed becomes false.
                                mutableCompatibilityResult.value = Event(Unit)
                                mutableSubscribed.postValue(false)
                            }
                            FreemiumPopupAlert.FreemiumPopupResult.SUBSCRIBED -> {
                                mutableSubscribed.postValue(true)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
