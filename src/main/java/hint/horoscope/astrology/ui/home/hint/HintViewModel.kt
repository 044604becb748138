/*
 * Holds the state of the horoscope hint screen and exposes it as read-only LiveData, while the
 * internal mutable holders are written by the closure classes this model launches.
 * updateHoroscopes fetches horoscopes for the current locale, logs how many aspects each period
 * has, and then passes the list to a block run on the main dispatcher. Each user action launches
 * its own coroutine in viewModelScope, so that coroutine ends when the model is cleared.
 */
package hint.horoscope.astrology.ui.home.hint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.experiment.usecase.ExperimentUseCase
import app.freemium.usecases.FreemiumAnalyticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import app.usecase.profile.ObserveProfileUseCase
import app.settings.ResourcesProvider
import app.livedata.event.Result2
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.horoscopes.Aspect
import hint.horoscope.model.horoscopes.Horoscope
import hint.horoscope.model.horoscopes.HoroscopeType
import hint.horoscope.shared.domain.freemium.RegisterHoroscopeViewUseCase
import hint.horoscope.shared.domain.horoscopes.GetHoroscopesUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HintViewModel(
    internal val observeProfileUseCase: ObserveProfileUseCase,
    private val getHoroscopesUseCase: GetHoroscopesUseCase,
    internal val resourcesProvider: ResourcesProvider,
    internal val registerHoroscopeViewUseCase: RegisterHoroscopeViewUseCase,
    internal val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    internal val logHoroscopeEventUseCase: HoroscopeAnalyticsUseCase,
    internal val logFreemiumEventUseCase: FreemiumAnalyticsUseCase,
    internal val youAvailibilityUseCase: ExperimentUseCase,
    getFreemiumOptionsUseCase: FreemiumVariationsUseCase
) : BaseViewModel() {

    /**
     * This value is read once at construction, and updateHoroscopes asks the provider again
     * instead of reading this field.
     */
    internal var locale: Locale = resourcesProvider.getLocale()

    internal val aspects = MutableLiveData<List<Aspect>>()
    /**
     * Observers get this read-only view, and only code in this module posts to the mutable holder
     * above.
     */
    val aspectsData: LiveData<List<Aspect>> = aspects

    internal val tabsData = MutableLiveData<TabsData>()
    val tabsLiveData: LiveData<TabsData> = tabsData

    internal val ctaBannerVisible = MutableLiveData<Boolean>()
    val ctaBannerVisibleData: LiveData<Boolean> = ctaBannerVisible

    internal val youIconVisible = MutableLiveData<Boolean>()
    val youIconVisibleData: LiveData<Boolean> = youIconVisible

    internal val events = MutableLiveData<Event<Aspect>>()
    val eventsData: LiveData<Event<Aspect>> = events

    /**
     * This list starts as null.
     */
    internal var horoscopes: List<Horoscope>? = null
    /**
     * The profile collector compares each emitted birth date against this value, and 0 is the
     * starting value.
     */
    var lastDateOfBirth: Long = 0

    init {
        // The freemium variations use case is only handed to this closure and is not kept as a
        // field.
        viewModelScope.launch(block = HintViewModelClosure(this, getFreemiumOptionsUseCase))
    }

    /**
     * Only a Result2.Success with non-null data goes on, and any other result returns without
     * logging or touching LiveData.
     */
    suspend fun updateHoroscopes() {
        (getHoroscopesUseCase(resourcesProvider.getLocale()) as? Result2.Success)?.data?.let { horoscopes ->
            val dailyHoroscopes =
                horoscopes.find { it.type == HoroscopeType.DAILY }?.aspects?.size ?: 0
            // A type missing from the list counts as 0, so a list holding only a DAILY horoscope
            // with 3 aspects logs 3, 0, 0, 0.
            val tomorrowHoroscopes =
                horoscopes.find { it.type == HoroscopeType.TOMORROW }?.aspects?.size ?: 0
            val weeklyHoroscopes =
                horoscopes.find { it.type == HoroscopeType.WEEKLY }?.aspects?.size ?: 0
            val monthlyHoroscopes =
                horoscopes.find { it.type == HoroscopeType.MONTHLY }?.aspects?.size ?: 0

            logHoroscopeEventUseCase.execute(
                HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitsEvent(
                    dailyHoroscopes,
                    tomorrowHoroscopes,
                    weeklyHoroscopes,
                    monthlyHoroscopes
                )
            )
            // The list reaches the main-thread block only after the transits event has been
            // logged.
            withContext(Dispatchers.Main, HintViewModelUpdateHoroscopesInlinedOnSuccessLambda1(horoscopes, this))

        }
    }

    suspend fun logViewEvent(horoscope: Horoscope) {
        // The when covers the four horoscope types, and each branch logs the aspect count of the
        // viewed horoscope under its own event.
        when (horoscope.type) {
            HoroscopeType.DAILY -> logHoroscopeEventUseCase.execute(
                HoroscopeAnalyticsUseCase.HoroscopeEvent.TodayViewEvent(horoscope.aspects.size)
            )
            HoroscopeType.TOMORROW -> logHoroscopeEventUseCase.execute(
                HoroscopeAnalyticsUseCase.HoroscopeEvent.TomorrowViewEvent(horoscope.aspects.size)
            )
            HoroscopeType.WEEKLY -> logHoroscopeEventUseCase.execute(
                HoroscopeAnalyticsUseCase.HoroscopeEvent.WeekViewEvent(horoscope.aspects.size)
            )
            HoroscopeType.MONTHLY -> logHoroscopeEventUseCase.execute(
                HoroscopeAnalyticsUseCase.HoroscopeEvent.MonthViewEvent(horoscope.aspects.size)
            )
        }
    }

    fun refresh() {
        // Refresh work runs in viewModelScope, so it is cancelled along with the model.
        viewModelScope.launch(block = HintViewModelRefreshClosure(this))
    }

    fun horoscopeTypeChanged(horoscope: Horoscope?) {
        viewModelScope.launch(block = HintViewModelHoroscopeTypeChangedClosure(this, horoscope))
    }

    fun aspectClicked(aspect: Aspect) {
        viewModelScope.launch(block = HintViewModelAspectClickedClosure(this, aspect))
    }

    fun ctaBannerClicked() {
        viewModelScope.launch(block = HintViewModelCtaBannerClickedClosure(this))
    }

    fun closeCtaBanner() {
        viewModelScope.launch {
            logFreemiumEventUseCase.execute(FreemiumAnalyticsUseCase.FreemiumEvent.BannerClosedEvent.INSTANCE)
        }
        // The banner is hidden straight away through postValue, without waiting for the analytics
        // coroutine launched above.
        ctaBannerVisible.postValue(false)
    }

    /**
     * activeTab is a nullable var, so a TabsData object can change its selected tab in place while
     * its tab list stays fixed.
     */
    data class TabsData(
        val tabs: List<HoroscopeType>,
        var activeTab: HoroscopeType?
    )

}
