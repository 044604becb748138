/*
 * A suspend function object that, when invoked, logs an add-friend-button click through the view
 * model's trackEvent, ignoring the scope it receives.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import hint.horoscope.model.compatibility.log.CompatibilityEvent
import kotlinx.coroutines.CoroutineScope

class CompatibilityTutorialViewModelAddFriendClosure(
    private val model: CompatibilityTutorialViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.trackEvent(
            event = CompatibilityEvent.AddFriendButtonClicked().build()
        )
    }
}
