/*
 * Suspending action for a change of horoscope type. It logs a view event for the given horoscope
 * and does nothing when that horoscope is null.
 */
package hint.horoscope.astrology.ui.home.hint

import hint.horoscope.model.horoscopes.Horoscope
import kotlinx.coroutines.CoroutineScope

class HintViewModelHoroscopeTypeChangedClosure(
        private val model: HintViewModel,
        private val horoscope: Horoscope?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (horoscope != null) {
            model.logViewEvent(horoscope)
        }
    }
}
