/*
 * Backs the aspect viewer screen: on creation it logs a transit view and asks the freemium limit
 * use case about horoscope content. If the limit is reached, it waits the given timeout and then
 * asks the base class to show the freemium popup. The popup's result drives closeEvent and
 * subscribed. The title, description, techDescription and dates properties each emit one value
 * taken from the aspect, and aspectClosed logs the matching close event.
 */
package hint.horoscope.astrology.ui.home.hint.aspectviewer

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.horoscopes.Aspect
import hint.horoscope.model.horoscopes.HoroscopeType
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

class AspectViewModel(
    val aspect: Aspect,
    val logHoroscopeEventUseCase: HoroscopeAnalyticsUseCase,
    getFreemiumLimitUseCase: GetFreemiumLimitUseCase
) : BaseViewModel() {
    private val closeEventSource = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> =
        closeEventSource

    private val subscribedSource = MutableLiveData<Boolean>()
    val subscribed: LiveData<Boolean> = subscribedSource
    init {
        viewModelScope.launch {
            logHoroscopeEventUseCase.execute(HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitViewEvent(aspect.aspectId))
            // A failure result, or a success that is not LimitReached, leaves the screen open with
            // no popup, and subscribed is never set.
            when(val freemiumDelay = getFreemiumLimitUseCase(GetFreemiumLimitUseCase.ContentType.HOROSCOPE)) {
                is Result2.Success -> {
                    when(val data = freemiumDelay.data) {
                        is GetFreemiumLimitUseCase.LimitResult.LimitReached -> {
                            // Once the limit is reached, show the freemium popup after the given delay
                            delay((data.popupTimeoutSec * 1000).toLong())
                            // Maps the horoscope type to the page the popup reports, and a null
                            // type falls back to the today page.
                            val page = when (aspect.horoscopeType) {
                                HoroscopeType.DAILY -> LogSubscriptionEventUseCase.Page.HOROSCOPE_TODAY
                                HoroscopeType.TOMORROW -> LogSubscriptionEventUseCase.Page.HOROSCOPE_TOMORROW
                                HoroscopeType.WEEKLY -> LogSubscriptionEventUseCase.Page.HOROSCOPE_WEEK
                                HoroscopeType.MONTHLY -> LogSubscriptionEventUseCase.Page.HOROSCOPE_MONTH
                                null -> LogSubscriptionEventUseCase.Page.HOROSCOPE_TODAY
                            }
                            val args = bundleOf(
                                "PAGE_KEY" to page
                            )

                            // The lambda receives the popup's result bundle, clears
                            // popupStartupData first, and then decides the outcome.
                            popupStartupData.value = PopupStartupData(
                                FreemiumPopupAlert::class,
                                args,
                                "FreemiumLimitPopup"
                            ) { bundle ->
                                popupStartupData.value = null
                                val result = FreemiumPopupAlert.FreemiumPopupResult.fromBundle(bundle)
                                // CLOSED sets closeEvent synchronously and posts subscribed as
                                // false, so the close event is dispatched before subscribed
                                // changes. SUBSCRIBED only posts true, and any other result
                                // changes nothing.
                                if (result == FreemiumPopupAlert.FreemiumPopupResult.CLOSED) {
                                    closeEventSource.value = Event(Unit)
                                    subscribedSource.postValue(false)
                                } else if (result == FreemiumPopupAlert.FreemiumPopupResult.SUBSCRIBED) {
                                    subscribedSource.postValue(true)
                                }
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }

        }
    }
    fun aspectClosed() {
        // Runs in viewModelScope, so the log call is cancelled along with the model.
        viewModelScope.launch(block = AspectViewModelAspectClosedClosure(this))
    }

    /**
     * Each liveData builder emits once when first observed.
     */
    val title: LiveData<String> = liveData {
        emit(aspect.title)
    }

    val description: LiveData<String> = liveData {
        emit(aspect.description)
    }

    val techDescription: LiveData<String> = liveData {
        emit(aspect.techDescription)
    }


    val dates: LiveData<Pair<Date, Date>> = liveData {
        // Times are read as epoch seconds and scaled to milliseconds, so a startTime of 60 gives
        // Date(60000).
        val start = Date(aspect.startTime * 1000L)
        val end = Date(aspect.endTime * 1000L)
        emit(start to end)
    }
}
