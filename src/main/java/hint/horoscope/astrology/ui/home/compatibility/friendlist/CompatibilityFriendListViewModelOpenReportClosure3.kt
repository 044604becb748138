/*
 * Fetches the report for friend id and, when getOrNull yields a value, posts it wrapped in
 * FriendLoadingResult to the view model's report-open event; otherwise no event is emitted.
 */
package hint.horoscope.astrology.ui.home.compatibility.friendlist

import kotlinx.coroutines.CoroutineScope
import reportresult.FriendLoadingResult
import result.Event
import resultextensions.getOrNull

class CompatibilityFriendListViewModelOpenReportClosure3(
    val model: CompatibilityFriendListViewModel,
    val id: Long
) : suspend (CoroutineScope) -> Unit {
    /**
     * The value is set directly on MutableLiveData, which must happen on the main thread, so the
     * launching scope has to dispatch there.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.getFriendReportUseCase.execute(id).getOrNull()?.let {
            model.reportOpenEventMutable.value = Event(FriendLoadingResult(it))
        }
    }
}
