/*
 * Builds the detail pages for the user's planets or aspects and may show a freemium limit popup.
 * On creation, a coroutine registers a planet view and asks whether the planets freemium limit is
 * reached. If it is, the coroutine waits the popup timeout and publishes popup startup data
 * through the base class. The popup's result callback clears that data and either emits a
 * navigation event (closed) or marks the popup as shown (subscribed). Separately, sign() turns an
 * AstroCoach into the InfoItem list exposed through items, choosing planets or aspects by the
 * constructor's type.
 */
package hint.horoscope.astrology.ui.home.you.info

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.ui.resources.DeferredStringResolver
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.you.Type
import hint.horoscope.model.you.iteminfo.InfoItem
import hint.horoscope.model.you.main.AstroCoach
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.freemium.RegisterPlanetViewUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * type picks which AstroCoach list sign() maps and which subscription page the popup reports.
 */
class ItemInfoViewModel(
    private val registerPlanetView: RegisterPlanetViewUseCase,
    private val localizationHelper: DeferredStringResolver,
    getFreemiumLimitUseCase: GetFreemiumLimitUseCase,
    private val type: Type,
    private val index: Long
) : BaseViewModel() {

    private val mutableItems = MutableLiveData<List<InfoItem>>()
    val items: LiveData<List<InfoItem>>
        get() = mutableItems

    private val mutableNavigation = MutableLiveData<Event<Unit>>()
    val navigation: LiveData<Event<Unit>>
        get() = mutableNavigation

    private val mutablePopupShown = MutableLiveData<Boolean>()
    val popupShown: LiveData<Boolean>
        get() = mutablePopupShown

    init {
        viewModelScope.launch {
            registerPlanetView(Unit)
            // The PLANETS content type is queried even when type is ASPECT. A failed result is
            // ignored, so no popup appears.
            val limitReached = getFreemiumLimitUseCase(GetFreemiumLimitUseCase.ContentType.PLANETS)
            if (limitReached is Result2.Success) {
                limitReached.data.let { limit ->
                    if (limit is GetFreemiumLimitUseCase.LimitResult.LimitReached) {
                        // Converts seconds to milliseconds, e.g. a timeout of 3 becomes
                        // delay(3000), so the popup appears that long after the screen opens.
                        delay((limit.popupTimeoutSec * 1000).toLong())

                        // This when is used as an expression with no else branch, so every Type
                        // value needs its own branch here.
                        val page = when (type) {
                            Type.ASPECT -> LogSubscriptionEventUseCase.Page.YOU_ASPECTS
                            Type.PLANET -> LogSubscriptionEventUseCase.Page.YOU_PLANETS
                        }
                        // The lambda is the result callback; it receives the popup's result
                        // bundle, which is decoded below.
                        popupStartupData.value = PopupStartupData(
                            FreemiumPopupAlert::class,
                            bundleOf("PAGE_KEY" to page),
                            "FreemiumLimitPopup"
                        ) {
                            // Cleared before the result is read, so the startup data no longer
                            // holds this popup once any result arrives.
                            popupStartupData.value = null
                            val result = FreemiumPopupAlert.FreemiumPopupResult.fromBundle(it)
                            if (result == FreemiumPopupAlert.FreemiumPopupResult.CLOSED) {
                                // dialog dismissed
                                mutableNavigation.value = Event(Unit)
                                // Any result other than CLOSED or SUBSCRIBED changes neither
                                // navigation nor popupShown.
                                mutablePopupShown.postValue(false)
                            } else if (result == FreemiumPopupAlert.FreemiumPopupResult.SUBSCRIBED) {
                                mutablePopupShown.postValue(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefixes each entry with a middle dot and a space and ends it with a newline, e.g. ["Love",
     * "Art"] gives "· Love\n· Art\n"; an empty list gives "".
     */
    fun joinBullets(list: List<String>) = buildString {
        list.forEach {
            append("\u00B7 ")
            append(it)
            append("\n")
        }
    }

    // The info pages of the user's planets or aspects (HomeViewModel's astrocoach)
    fun sign(astroCoach: AstroCoach) {
        // A key that does not resolve yields an empty string, so InfoItem never receives null
        // text.
        fun text(key: String) = localizationHelper.resolveString(key) ?: ""
        mutableItems.value = when (type) {
            // Arguments are positional; the two bullet blocks come from planetRepresents and
            // planetShownIn, each under its localized heading.
            Type.PLANET -> astroCoach.planets.map {
                InfoItem(it.planetName, it.yourPlanetInSign, it.planetSubtitle, it.planetIcon, it.planetDescription,
                    text("you_planet_represents"), joinBullets(it.planetRepresents), text("you_planet_shown_in"), joinBullets(it.planetShownIn),
                    it.planetInSignHeader, it.signIcon, it.planetInSignDescription, it.logKey ?: "")
            }
            // Aspects have no bullet sections or sign icon, so those slots get empty strings.
            // aspectName fills both title slots, and aspectType fills both the subtitle and the
            // header.
            Type.ASPECT -> astroCoach.aspects.map {
                InfoItem(it.aspectName, it.aspectName, it.aspectType, it.aspectIcon, it.aspectDescription,
                    "", "", "", "", it.aspectType, "", it.aspectTypeDescription, it.logKey ?: "")
            }
        }
    }
}
