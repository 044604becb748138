/*
 * Suspending action for a tap on the CTA banner. Its only work is logging a freemium
 * banner-clicked analytics event.
 */
package hint.horoscope.astrology.ui.home.hint

import app.freemium.usecases.FreemiumAnalyticsUseCase
import kotlinx.coroutines.CoroutineScope

class HintViewModelCtaBannerClickedClosure(
        private val model: HintViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.logFreemiumEventUseCase.execute(FreemiumAnalyticsUseCase.FreemiumEvent.BannerClickedEvent.INSTANCE)
    }
}
