/*
 * Acts as a suspend function taking a coroutine scope: it looks up the report by id, removes it,
 * refreshes the view model and logs a deletion event, in that order.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import hint.horoscope.model.compatibility.CompatibilityEvent
import kotlinx.coroutines.CoroutineScope
import resultextensions.dataOrNull

/**
 * Removes the friend's report once the user confirmed it.
 */
class CompatibilityTutorialViewModelRemoveReportConfirmedClosure(
    val viewModel: CompatibilityTutorialViewModel,
    val reportId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When the lookup returns no data, the closure returns early, so nothing is removed,
        // refreshed or logged.
        val friend = viewModel.getFriendReportUseCase.execute(reportId).dataOrNull() ?: return
        viewModel.removeFriendReportUseCase.execute(friend)
        // Runs after the removal call returns, so the refresh follows the deletion.
        viewModel.refresh()
        viewModel.logEvent(CompatibilityEvent.CompatibilityDeleteFriend().build())
    }
}
