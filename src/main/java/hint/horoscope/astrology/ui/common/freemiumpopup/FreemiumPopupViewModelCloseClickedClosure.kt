/*
 * Runs as the coroutine body launched by closeClicked. It logs the back-click event with the
 * popup's page, or a null page when the popup has no args.
 */
package hint.horoscope.astrology.ui.common.freemiumpopup

import app.freemium.usecases.FreemiumAnalyticsUseCase
import kotlinx.coroutines.CoroutineScope

// Logs that the freemium popup was closed
class FreemiumPopupViewModelCloseClickedClosure(
    private val model: FreemiumPopupViewModel
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.logFreemiumEventUseCase(FreemiumAnalyticsUseCase.FreemiumEvent.FreemiumBackClickedEvent(model.args?.page))
    }
}
