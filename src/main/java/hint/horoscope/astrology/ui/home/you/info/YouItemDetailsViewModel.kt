/*
 * Backs the detail screen for one planet placement passed in through the navigation arguments. On
 * creation it logs a view event and decides whether details are enabled. It then runs one
 * coroutine that registers the view, publishes the page data, may schedule a freemium popup and,
 * for the rising-sign case, posts a tutorial step. The screen reads the LiveData fields, and
 * closeEvent can come from the popup or from changeTutorialState.
 */
package hint.horoscope.astrology.ui.home.you.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ApiResult
import common.Event
import extensions.successValueOrNull
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.home.you.main.YouViewModel
import hint.horoscope.astrology.ui.home.you.main.adapter.pagereditem.PlanetType
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.you.http.YouServerPlanet
import hint.horoscope.model.you.log.YouEvent
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.freemium.RegisterYouDetailsViewUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import hint.horoscope.shared.domain.you.ChangeYouTutorialStateUseCase
import hint.horoscope.shared.domain.you.GetYouTutorialStateUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import natalchart.UsNatalChartInYouAvailableUseCase
import navigation.YouItemDetailsArgs
import tutorial.TutorialIndicator.TutorialSteps

class YouItemDetailsViewModel(
    private val registerYouDetailsViewUseCase: RegisterYouDetailsViewUseCase,
    private val changeTutorialStateUseCase: ChangeYouTutorialStateUseCase,
    private val usNatalChartInYouAvailableUseCase: UsNatalChartInYouAvailableUseCase,
    getFreemiumLimitUseCase: GetFreemiumLimitUseCase,
    private val args: YouItemDetailsArgs,
) : BaseViewModel() {

    /**
     * Posted from two places: the popup's CLOSED result and changeTutorialState leaving the
     * core-details step.
     */
    private val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = _closeEvent
    /**
     * Stays unset until the popup reports; CLOSED sets false and SUBSCRIBED sets true.
     */
    private val _subscribed = MutableLiveData<Boolean>()
    val subscribed: LiveData<Boolean> = _subscribed
    private val _pageData = MutableLiveData<PageData>()
    val pageData: LiveData<PageData> = _pageData
    /**
     * Exposed as read-only but created mutable, so init casts it back to assign its single value.
     */
    val detailsEnabled: LiveData<Boolean> = MutableLiveData()
    /**
     * Left public and mutable; tutorialStateLive is a read-only view of this same object.
     */
    val tutorialState = MutableLiveData<YouViewModel.PlanetDetailsState>()
    val tutorialStateLive: LiveData<YouViewModel.PlanetDetailsState> = tutorialState
    private val _toastMessage = MutableLiveData<Event<String>>()
    val toastMessage: LiveData<Event<String>> = _toastMessage

    init {
        logEvent(YouEvent.YourPlanetInSignView(args.planetType.planetName).build())

        (detailsEnabled as MutableLiveData).value = if (args.showRisingSign) {
            true
        } else
            when (args.planetType) {
                PlanetType.SUN,
                PlanetType.MOON -> false

                PlanetType.RISING_SIGN,
                PlanetType.MERCURY,
                PlanetType.VENUS,
                PlanetType.MIDHEAVEN,
                PlanetType.JUPITER -> true
            }

        viewModelScope.launch {
            // Page data is published only after this call returns, since it suspends the
            // coroutine.
            registerYouDetailsViewUseCase.execute(Unit)
            _pageData.value = PageData(
                planet = args.planet,
                type = args.planetType
            )

            // A limited freemium result shows the popup once its delay has passed
            (getFreemiumLimitUseCase.execute(GetFreemiumLimitUseCase.ContentType.PLANETS) as? ApiResult.ApiResultSuccess)?.value?.let { freemiumLimit ->
                (freemiumLimit as? GetFreemiumLimitUseCase.Result.Limited)?.let {
                    // Converts seconds to milliseconds; for example, 5 seconds waits 5000 ms.
                    // Everything after this block, including the rising-sign tutorial step, also
                    // waits for this delay. A failed or non-limited result skips the popup and the
                    // wait.
                    delay((it.seconds * 1000).toLong())
                    // This local args shadows the constructor args only inside this block; the
                    // showRisingSign check below reads the constructor value.
                    val args = FreemiumPopupAlert.FreemiumPopupArgs(page = LogSubscriptionEventUseCase.Page.YOU_PLANETS)
                    popup.postValue(PopupData(
                        clazz = FreemiumPopupAlert::class,
                        args = args.toBundle(),
                        requestKey = "FreemiumLimitPopup",
                        onFinish = { result ->
                            popup.postValue(null)
                            when (FreemiumPopupAlert.FreemiumPopupResult.fromBundle(result)) {
                                FreemiumPopupAlert.FreemiumPopupResult.CLOSED -> {
                                    _closeEvent.postValue(Event(Unit))
                                    _subscribed.value = false
                                }

                                FreemiumPopupAlert.FreemiumPopupResult.SUBSCRIBED -> {
                                    _subscribed.value = true
                                }

                                else -> {}
                            }
                        }
                    ))
                }
            }

            if (args.showRisingSign) {
                val message = R.string.yourRisingSignIsAscendingOnEasternHorizonReadOn
                // An available natal chart adds a step, giving 3 of 4; a failed call or any
                // non-true value falls back to 2 of 3.
                val stepsCount = if (usNatalChartInYouAvailableUseCase.execute(Unit).successValueOrNull() == true) {
                    TutorialSteps(
                        visible = true,
                        currentStep = 3,
                        totalSteps = 4
                    )
                } else {
                    TutorialSteps(
                        visible = true,
                        currentStep = 2,
                        totalSteps = 3
                    )
                }
                tutorialState.postValue(YouViewModel.PlanetDetailsState(
                    message,
                    false,
                    stepsCount,
                    GetYouTutorialStateUseCase.YouTutorialState.CORE_DETAILS,
                ))
            }
        }
    }

    /**
     * Closes the screen only on success with a new state other than CORE_DETAILS; a failed call
     * keeps it open.
     */
    internal suspend fun changeTutorialState(direction: ChangeYouTutorialStateUseCase.Direction) {
        changeTutorialStateUseCase.execute(direction).let {
            if (it is ApiResult.ApiResultSuccess && it.value != GetYouTutorialStateUseCase.YouTutorialState.CORE_DETAILS) {
                _closeEvent.postValue(Event(Unit))
            }
        }
    }

    /**
     * Built once in init from the navigation arguments.
     */
    data class PageData(
        val planet: YouServerPlanet,
        val type: PlanetType,
    )
}
