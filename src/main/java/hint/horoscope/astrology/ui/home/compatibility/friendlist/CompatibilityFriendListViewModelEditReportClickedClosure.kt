/*
 * When run as a suspend block, fetches the report for friend id and posts it to the view model's
 * edit-report event; if getOrNull yields null, nothing is posted.
 */
package hint.horoscope.astrology.ui.home.compatibility.friendlist

import kotlinx.coroutines.CoroutineScope
import result.Event
import resultextensions.getOrNull

class CompatibilityFriendListViewModelEditReportClickedClosure(
    val model: CompatibilityFriendListViewModel,
    val id: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getFriendReportUseCase.execute(id).getOrNull()?.let {
            model.editReportEventMutable.value = Event(it)
        }
    }
}
