/*
 * Publishes the view model's selected date as a new one-shot Event on mutableDateSelectedEvent,
 * using the current date when nothing has been selected.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.dob

import birthdate.FriendDateOfBirthViewModel
import event.Event
import kotlinx.coroutines.CoroutineScope
import java.util.Date

class FriendDateOfBirthViewModelApplyDateOfBirthClosure(
    val viewModel: FriendDateOfBirthViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resultDate = viewModel.selectedDate.value ?: Date()
        viewModel.mutableDateSelectedEvent.value = Event(resultDate)
    }
}
