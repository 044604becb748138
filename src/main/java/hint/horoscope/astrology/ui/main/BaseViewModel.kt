/*
 * Base view model that owns one main-thread coroutine scope and several LiveData channels.
 * Subclasses use these channels to push web view, popup, message, intent and dialog requests, plus
 * a loading flag, to the observing screen. Each channel pairs a mutable holder that subclasses
 * write with a read-only LiveData view of the same object for observers. Analytics use cases come
 * from Koin and are called inside the shared scope.
 */
package hint.horoscope.astrology.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.event.Event
import app.analytics.general.GeneralAnalyticsUseCase
import app.usecase.analytics.LogEventUseCase
import hint.horoscope.model.base.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.reflect.KClass

open class BaseViewModel : ViewModel(), KoinComponent {

    data class WebViewStartupData(val url: String, val label: String, val addCloseButton: Boolean, val forceLight: Boolean)

    data class PopupStartupData(val kClass: KClass<out BaseDialogFragment<*>>, val args: Bundle?, val label: String, val resultListener: ((Bundle) -> Unit)?)

    val appCloseUseCase by inject<GeneralAnalyticsUseCase>()
    val logEventUseCase by inject<LogEventUseCase>()

    var job: Job = Job()
    /**
     * Built once from the job held at construction, so assigning a new job later does not change
     * this scope.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    val webViewStartupEvent = MutableLiveData<Event<WebViewStartupData>>()
    val webViewStartupEventLive: LiveData<Event<WebViewStartupData>> = webViewStartupEvent

    /**
     * Not wrapped in an event, so an observer that subscribes again receives the last popup again.
     */
    val popupStartupData = MutableLiveData<PopupStartupData>()
    val popupStartupDataLive: LiveData<PopupStartupData> = popupStartupData

    val messageEvent = MutableLiveData<Event<String>>()
    val messageEventLive: LiveData<Event<String>> = messageEvent

    val intentEvent = MutableLiveData<Event<Intent>>()
    val intentEventLive: LiveData<Event<Intent>> = intentEvent

    val dialogEvent = MutableLiveData<Event<Triple<Int, Int, Int>>>()
    val dialogEventLive: LiveData<Event<Triple<Int, Int, Int>>> = dialogEvent

    val isLoading = MutableLiveData<Boolean>()
    val isLoadingLive: LiveData<Boolean> = isLoading

    var isWorking = false

    /**
     * Returns at once; the use case runs later on the main dispatcher.
     */
    fun logAppClose(screenName: String) {
        scope.launch {
            appCloseUseCase.execute(GeneralAnalyticsUseCase.GeneralEvent.AppClosedEvent(screenName))
        }
    }

    fun logEvent(logEvent: LogEvent) {
        scope.launch {
            logEventUseCase.execute(logEvent)
        }
    }
}
