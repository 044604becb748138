/*
 * When run as a suspend block, logs an add-friend button click through the view model; the scope
 * argument is ignored.
 */
package hint.horoscope.astrology.ui.home.compatibility.friendlist

import hint.horoscope.model.compatibility.log.CompatibilityEvent
import kotlinx.coroutines.CoroutineScope

class CompatibilityFriendListViewModelAddFriendClosure(
    val model: CompatibilityFriendListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.logEvent(CompatibilityEvent.AddFriendButtonClicked().build())
    }
}
