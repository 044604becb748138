package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.tob

import events.Event
import kotlinx.coroutines.CoroutineScope
import timeofbirth.FriendTimeOfBirthViewModel
import java.util.Date

/**
 * Publishes the picked time as a one-shot event, which the dialog observes to return it and close.
 */
class FriendTimeOfBirthViewModelApplyTimeOfBirthClosure(
    val viewModel: FriendTimeOfBirthViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to the current time when nothing has been picked yet
        val date = viewModel.timeOfBirth.value ?: Date()
        viewModel.mutableAppliedTimeOfBirth.value = Event(date)
    }
}
