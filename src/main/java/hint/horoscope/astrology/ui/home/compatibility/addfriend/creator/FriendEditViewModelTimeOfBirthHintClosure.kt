/*
 * Each time it runs, emits the fixed default time of birth into the LiveData builder scope it is
 * given.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import androidx.lifecycle.LiveDataScope
import java.util.Date

class FriendEditViewModelTimeOfBirthHintClosure : suspend (LiveDataScope<Date>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Date>) {
        scope.emit(FriendEditViewModel.DEFAULT_TIME_OF_BIRTH)
    }
}
