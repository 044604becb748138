/*
 * Runs as the coroutine body launched by subscribeClicked. It logs the start-trial click with the
 * popup's page, or null when there are no args.
 */
package hint.horoscope.astrology.ui.common.freemiumpopup

import app.freemium.usecases.FreemiumAnalyticsUseCase
import kotlinx.coroutines.CoroutineScope

// Logs that subscribe was clicked in the freemium popup
class FreemiumPopupViewModelSubscribeClickedClosure(
    private val model: FreemiumPopupViewModel
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.logFreemiumEventUseCase(FreemiumAnalyticsUseCase.FreemiumEvent.FreemiumStartTrialClickedEvent(model.args?.page))
    }
}
