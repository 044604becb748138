package hint.horoscope.astrology.ui.home.hint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.experiment.usecase.ExperimentUseCase
import app.freemium.usecases.FreemiumAnalyticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import app.usecase.profile.ObserveProfileFlowUseCase
import app.core.common.resources.ResourcesProvider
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
    private val observeProfileUseCase: ObserveProfileFlowUseCase,
    private val getHoroscopesUseCase: GetHoroscopesUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val registerHoroscopeViewUseCase: RegisterHoroscopeViewUseCase,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    private val logHoroscopeEventUseCase: HoroscopeAnalyticsUseCase,
    private val logFreemiumEventUseCase: FreemiumAnalyticsUseCase,
    private val youAvailibilityUseCase: ExperimentUseCase,
    getFreemiumOptionsUseCase: FreemiumVariationsUseCase
) : BaseViewModel() {

    private var locale: Locale = resourcesProvider.getLocale()

    private val _aspects = MutableLiveData<List<Aspect>>()
    val aspectsData: LiveData<List<Aspect>> = _aspects

    private val _tabs = MutableLiveData<TabsData>()
    val tabsLiveData: LiveData<TabsData> = _tabs

    private val _ctaBannerVisible = MutableLiveData<Boolean>()
    val ctaBannerVisibleData: LiveData<Boolean> = _ctaBannerVisible

    private val _loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = _loading

    private val _events = MutableLiveData<Event<Aspect>>()
    val eventsData: LiveData<Event<Aspect>> = _events

    private var horoscopes: List<Horoscope>? = null
    var lastDateOfBirth: Long = 0

    init {
        viewModelScope.launch(block = HintViewModelClosure(this, getFreemiumOptionsUseCase))
    }

    suspend fun updateHoroscopes() {
        getHoroscopesUseCase.execute(resourcesProvider.getLocale()).onSuccess { horoscopes ->
            val dailyHoroscopes =
                horoscopes.find { it.type == HoroscopeType.DAILY }?.aspects?.size ?: 0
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
            withContext(Dispatchers.Main, HintViewModelUpdateHoroscopesInlinedOnSuccessLambda1(horoscopes, this))

        }
    }

    suspend fun logViewEvent(horoscope: Horoscope) {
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

    fun closeCtaBanner() {
        viewModelScope.launch {
            logFreemiumEventUseCase.execute(FreemiumAnalyticsUseCase.FreemiumEvent.CtaBannerClosed)
        }
        _ctaBannerVisible.postValue(false)
    }

    data class TabsData(
        val tabs: List<HoroscopeType>,
        var activeTab: HoroscopeType?
    )

}
