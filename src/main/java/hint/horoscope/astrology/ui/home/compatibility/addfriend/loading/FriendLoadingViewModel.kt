/*
 * Loads a friend report as soon as the view model is created and exposes the outcome as one-shot
 * events. It reuses an existing report, or creates one and saves it. Every successful run takes at
 * least four seconds before the report event fires.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import events.Event
import friendloading.FriendLoadingArgs
import friendreport.FriendLoadingResult
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.shared.domain.compatibility.CreateFriendReportUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import results.data
import savefriendreport.SaveFriendReportUseCase

class FriendLoadingViewModel(
    val args: FriendLoadingArgs,
    val createFriendReportUseCase: CreateFriendReportUseCase,
    val saveFriendReportUseCase: SaveFriendReportUseCase
) : BaseViewModel() {

    /**
     * Only this class writes these values, and observers see read-only LiveData.
     */
    private val mutableReport = MutableLiveData<Event<FriendLoadingResult>>()
    val report: LiveData<Event<FriendLoadingResult>> = mutableReport

    private val mutableError = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>> = mutableError

    init {
        viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            // If args already carries a friendWithReport, its report and id are reused and neither
            // use case runs. Otherwise the report comes from the create use case, and null data
            // leads to the error branch.
            val report = args.friendWithReport?.report ?: createFriendReportUseCase.execute(args.friend).data

            if (report == null) {
                // Returning here means no report event is posted and nothing is saved.
                mutableError.value = Event(Exception("Get friend report error"))
                return@launch
            }

            val friendWithReport = args.friendWithReport
                ?: FriendWithReport(args.id, args.friend, report, args.profile)
            // A new report gets its id from the save use case, and if that data is null the id
            // becomes 0 at the final copy.
            val id = args.friendWithReport?.id ?: saveFriendReportUseCase.execute(friendWithReport).data

            // Keep the loading screen visible for at least four seconds
            val delay = System.currentTimeMillis() - startTime
            // For example, 1500 ms spent loading leads to a 2500 ms wait, while 5000 ms spent
            // leads to no wait.
            if (delay < 4000) {
                delay(4000 - delay)
            }

            mutableReport.value = Event(FriendLoadingResult(friendWithReport.copy(id = id ?: 0)))
        }
    }
}
