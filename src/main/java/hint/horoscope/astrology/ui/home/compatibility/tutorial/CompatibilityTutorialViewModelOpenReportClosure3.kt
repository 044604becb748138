/*
 * A suspend function object that fetches one friend report by id and publishes it on the model's
 * reportOpened, wrapped in FriendLoadingResult and Event.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import common.ApiResult
import common.Event
import friendreport.FriendLoadingResult
import kotlinx.coroutines.CoroutineScope

class CompatibilityTutorialViewModelOpenReportClosure3(
    private val model: CompatibilityTutorialViewModel,
    private val id: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val friendReport = model.getFriendReportUseCase.execute(id)

        if (friendReport is ApiResult.ApiResultSuccess) {
            // Only a success carrying non-null data emits. Errors or null data leave reportOpened
            // unchanged, and the null check is what makes the following !! hold.
            if (friendReport.data != null) {
                model.reportOpened.value = Event(FriendLoadingResult(friendReport.data!!))
            }
        }

    }
}
