/*
 * Suspending action run when an aspect is tapped. It logs a transit click event carrying the
 * aspect's id, then registers a horoscope view, in that order.
 */
package hint.horoscope.astrology.ui.home.hint

import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import hint.horoscope.model.horoscopes.Aspect
import kotlinx.coroutines.CoroutineScope

class HintViewModelAspectClickedClosure(
        private val model: HintViewModel,
        private val aspect: Aspect
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.logHoroscopeEventUseCase.execute(HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitClickEvent(aspect.aspectId))
        model.registerHoroscopeViewUseCase.execute(Unit)
    }
}
