/*
 * A suspend function object that loads the friend report for reportId and, only when data comes
 * back, sets it on the model's editReport as a new Event. Otherwise nothing is emitted.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import common.Event
import kotlinx.coroutines.CoroutineScope
import results.dataOrNull

class CompatibilityTutorialViewModelEditReportClickedClosure(
    private val model: CompatibilityTutorialViewModel,
    private val reportId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.getFriendReportUseCase.execute(reportId).dataOrNull()?.let {
            model.editReport.value = Event(it)
        }
    }
}
