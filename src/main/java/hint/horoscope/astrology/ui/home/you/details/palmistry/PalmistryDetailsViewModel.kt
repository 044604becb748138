/*
 * Holds the zones of one palm reading and the zone the user opened. In init it derives the pager
 * selection and the screen title. It then starts a coroutine that registers the details view and
 * checks the freemium limit. When the limit is reached, the coroutine waits the given delay and
 * requests a freemium popup. The popup's result feeds popupEvent and freemiumState. Every mutable
 * LiveData has a read-only counterpart that the fragment observes.
 */
package hint.horoscope.astrology.ui.home.you.details.palmistry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ApiResult
import common.Event
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.you.palmistry.PalmZone
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.freemium.RegisterYouDetailsViewUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l10n.LocalizationHelper
import zones.titleRes

class PalmistryDetailsViewModel(
    val registerYouDetailsViewUseCase: RegisterYouDetailsViewUseCase,
    val localizationHelper: LocalizationHelper,
    val freemiumLimitUseCase: GetFreemiumLimitUseCase,
    val allZones: List<PalmZone>,
    palmActiveZone: PalmZone
) : BaseViewModel() {

    val mutableZoneSelection = MutableLiveData<Pair<List<PalmZone>, Int>>()
    val zoneSelection: LiveData<Pair<List<PalmZone>, Int>> = mutableZoneSelection
    private val mutablePopupEvent = MutableLiveData<Event<Unit>>()
    val popupEvent: LiveData<Event<Unit>> = mutablePopupEvent
    val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle
    private val mutableFreemiumState = MutableLiveData<Boolean>()
    val freemiumState: LiveData<Boolean> = mutableFreemiumState

    init {
        // indexOf compares with equals and gives -1 when the active zone is not in the list. For
        // zones [A, B, C] with B active, the selection is 1.
        val activeZoneIndex = allZones.indexOf(palmActiveZone)
        mutableZoneSelection.l(Pair(allZones, activeZoneIndex))
        val titleRes = palmActiveZone.titleRes
        // If resolving the title resource throws, the title falls back to an empty string rather
        // than failing construction.
        mutableTitle.l(
            try {
                localizationHelper.ctx.getString(titleRes)
            } catch (throwable: Throwable) {
                ""
            }
        )

        // viewModelScope cancels this work, including the delay, when the view model is cleared.
        // The view is registered before the limit is queried, and the two calls suspend in
        // sequence.
        viewModelScope.launch {
            registerYouDetailsViewUseCase(Unit)
            val result = freemiumLimitUseCase(GetFreemiumLimitUseCase.ContentType.PLANETS)
            // Only a successful result carrying Limit.Reached leads to a popup. Failures and any
            // other limit leave the screen unchanged.
            if (result is ApiResult.ApiResultSuccess && result.value is GetFreemiumLimitUseCase.Limit.Reached) {
                val value = result.value as GetFreemiumLimitUseCase.Limit.Reached
                // Seconds become milliseconds, so a delaySeconds of 3 gives a 3000 ms wait.
                val limit = (value.delaySeconds * 1000).toLong()
                delay(limit)
                val bundle = FreemiumPopupAlert.FreemiumPopupArgs(LogSubscriptionEventUseCase.Page.YOU_PALMISTRY).toBundle()
                val popupData = BaseViewModel.PopupData(
                    FreemiumPopupAlert::class,
                    bundle,
                    "FreemiumLimitPopup"
                ) {
                    popup.m(null)
                    when (FreemiumPopupAlert.FreemiumPopupResult.fromBundle(it)) {
                        // CLOSED raises the event the fragment turns into a back press and marks
                        // freemium as false. SUBSCRIBED only sets it to true, and other results
                        // are ignored.
                        FreemiumPopupAlert.FreemiumPopupResult.CLOSED -> {
                            mutablePopupEvent.m(Event(Unit))
                            mutableFreemiumState.l(false)
                        }
                        FreemiumPopupAlert.FreemiumPopupResult.SUBSCRIBED ->
                            mutableFreemiumState.l(true)
                        else -> {}
                    }
                }
                // The popup is requested only after the delay has elapsed, and only on the
                // limit-reached branch.
                popup.m(popupData)
            }
        }
    }
}
