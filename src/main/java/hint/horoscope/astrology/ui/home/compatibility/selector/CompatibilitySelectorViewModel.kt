/*
 * Holds the state of a two-sign compatibility picker. When the screen starts observing mySign, the
 * profile stream seeds both wheels, the first with LIBRA and the second with the user's own sign.
 * It writes them to compatibilityState and to firstSign and secondSign together. Creating the view
 * model logs that the selector opened. topSign and bottomSign alias firstSign and secondSign, so
 * the screen and the view model share one pair of values.
 */
package hint.horoscope.astrology.ui.home.compatibility.selector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.compatibility.CompatibilityCalculatorUseCase
import app.compatibility.CompatibilityRepository
import app.compatibility.CompatibilityTextIdsUseCase
import app.usecase.profile.ObserveProfileUseCase
import app.settings.ResourcesProvider
import app.livedata.event.Event
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerParams
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.freemium.RegisterCompatibilityViewUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CompatibilitySelectorViewModel(
    val resourcesProvider: ResourcesProvider,
    val compatibilityCalculatorUseCase: CompatibilityCalculatorUseCase,
    val getCompatibilityTextIdsUseCase: CompatibilityTextIdsUseCase,
    mParticleHelper: MParticleHelper,
    val observeProfileUseCase: ObserveProfileUseCase,
    val registerCompatibilityViewUseCase: RegisterCompatibilityViewUseCase,
    val logCompatibilityEventUseCase: CompatibilityRepository
) : BaseViewModel() {

    val viewerParamsEvent = MutableLiveData<Event<CompatibilityViewerParams>>()
    val viewerParamsEventLive: LiveData<Event<CompatibilityViewerParams>> = viewerParamsEvent

    init {
        viewModelScope.launch {
            logCompatibilityEventUseCase.execute(CompatibilityRepository.LogEvent.SelectorOpened)
        }
    }

    val compatibilityState = MutableLiveData<CompatibilityState>()
    val compatibilityStateLive: LiveData<CompatibilityState> = compatibilityState

    /**
     * The block runs only while mySign has an active observer. A failed profile result is skipped,
     * and a sign equal to the last emitted one changes nothing. For example, a profile with no
     * sign emits LIBRA, giving the state (LIBRA, LIBRA).
     */
    val mySign = liveData {
        observeProfileUseCase.execute(Unit).collect {
            val profile = it.getOrNull() ?: return@collect
            if (latestValue == profile.zodiacSign) return@collect
            emit(profile.zodiacSign ?: ZodiacSign.LIBRA)
            // Setting value directly works because the liveData block runs on the main dispatcher
            // by default. Each new sign overwrites whatever the wheels held.
            compatibilityState.value =
                CompatibilityState(ZodiacSign.LIBRA, profile.zodiacSign ?: ZodiacSign.LIBRA)
            firstSign = ZodiacSign.LIBRA
            secondSign = profile.zodiacSign ?: ZodiacSign.LIBRA
        }
    }

    /**
     * Both stay null until the first profile arrives through mySign.
     */
    var firstSign: ZodiacSign? = null
    var secondSign: ZodiacSign? = null

    // The names the selector screen reads and writes: the top wheel picks the first sign, the bottom one the second
    val viewerParams get() = viewerParamsEventLive
    val loading get() = isLoadingLive
    val state get() = compatibilityStateLive
    /**
     * Delegating to the property reference sends reads and writes straight to firstSign, so
     * topSign keeps no value of its own.
     */
    var topSign: ZodiacSign? by this::firstSign
    var bottomSign: ZodiacSign? by this::secondSign

    /**
     * The fields are var, so a holder can change the signs in place, and observers of
     * compatibilityState are not notified of that change.
     */
    data class CompatibilityState(var topSign: ZodiacSign, var bottomSign: ZodiacSign)
}
