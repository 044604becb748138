/*
 * Packages the close logging as a suspending block that takes a coroutine scope, so aspectClosed
 * can hand it straight to viewModelScope.launch. invoke ignores the scope and reads the aspect and
 * the logger from the model.
 */
package hint.horoscope.astrology.ui.home.hint.aspectviewer

import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import kotlinx.coroutines.CoroutineScope

/** Logs that the aspect viewer was closed. */
class AspectViewModelAspectClosedClosure(
    private val model: AspectViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.logHoroscopeEventUseCase.execute(HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitClosedEvent(model.aspect.aspectId))
    }
}
