/*
 * Builds the state for the compatibility friend list screen. refresh loads the user profile and
 * the friend reports, then either publishes a header followed by friend rows or fires an
 * add-friend event. Each mutable LiveData is exposed through a read-only LiveData that points at
 * the same object. The closure classes in this package fetch one friend report by id and write to
 * the report-open and edit-report mutables. refresh runs once from init and can be called again,
 * while clearFriendSelection rewrites the current list so that no friend is selected.
 */
package hint.horoscope.astrology.ui.home.compatibility.friendlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import friendusecases.GetCompatibilityFriendsUseCase
import friendusecases.GetFriendReportUseCase
import friendusecases.RemoveFriendReportUseCase
import hint.horoscope.astrology.ui.common.YesNoPopupAlert
import hint.horoscope.astrology.ui.home.compatibility.friendlist.FriendListAdapter.FriendEntry.FriendItem
import hint.horoscope.astrology.ui.home.compatibility.friendlist.FriendListAdapter.FriendEntry.HeaderEntry
import hint.horoscope.astrology.ui.home.compatibility.tutorial.TutorialAdapter
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.db.entity.ReportType
import hint.horoscope.model.compatibility.CompatibilityInfo
import hint.horoscope.model.compatibility.FriendRelationType
import hint.horoscope.model.compatibility.UserAvatar
import kotlinx.coroutines.launch
import profileusecases.GetProfileUseCase
import reportresult.FriendLoadingResult
import resources.ResourcesProvider
import result.ApiResult
import result.Event
import resultextensions.getOrNull

class CompatibilityFriendListViewModel(
    val getCompatibilityFriendsUseCase: GetCompatibilityFriendsUseCase,
    val getFriendReportUseCase: GetFriendReportUseCase,
    val getProfileUseCase: GetProfileUseCase,
    val removeFriendReportUseCase: RemoveFriendReportUseCase,
    val resourcesProvider: ResourcesProvider
) : BaseViewModel() {
    /**
     * Holds the rendered rows; refresh also reads its previous value so that selection state
     * survives a reload.
     */
    val friendListMutable = MutableLiveData<List<FriendListAdapter.FriendEntry>>()
    val friendList: LiveData<List<FriendListAdapter.FriendEntry>> = friendListMutable
    /**
     * Fires with Unit when the successful friend result has three or fewer entries; no list is
     * published in that case.
     */
    val addFriendEventMutable = MutableLiveData<Event<Unit>>()
    val addFriendEvent: LiveData<Event<Unit>> = addFriendEventMutable
    /**
     * CompatibilityFriendListViewModelOpenReportClosure3 writes here once it has fetched a friend
     * report.
     */
    val reportOpenEventMutable = MutableLiveData<Event<FriendLoadingResult>>()
    val reportOpenEvent: LiveData<Event<FriendLoadingResult>> = reportOpenEventMutable
    /**
     * CompatibilityFriendListViewModelEditReportClickedClosure writes the fetched FriendWithReport
     * here.
     */
    val editReportEventMutable = MutableLiveData<Event<FriendWithReport>>()
    val editReportEvent: LiveData<Event<FriendWithReport>> = editReportEventMutable
    val removeFriendPopupMutable =
        MutableLiveData<Event<YesNoPopupAlert.YesNoPopupArgs>>()
    val removeFriendPopup: LiveData<Event<YesNoPopupAlert.YesNoPopupArgs>> = removeFriendPopupMutable

    /**
     * Loads the list as soon as the view model is created, so observers get data without an
     * explicit call.
     */
    init {
        refresh()
    }

    /**
     * The work runs in viewModelScope, so it is cancelled with the view model. A failed profile
     * fetch is tolerated through getOrNull, and the header then gets an empty name and the default
     * avatar.
     */
    fun refresh() {
        viewModelScope.launch {
            val profile = getProfileUseCase.execute(Unit).getOrNull()
            // Only this result chooses the branch: success builds rows or fires the add-friend
            // event, and an error clears the list.
            val friendList = getCompatibilityFriendsUseCase.execute(Unit)
            when (friendList) {
                is ApiResult.ApiResultSuccess -> {
                    // Three or fewer friends trigger the add-friend event instead of a list
                    if (friendList.data.size > 3) {
                        // The header row leads the list; it falls back to BLUE_EARTH when the
                        // profile or its avatar is missing.
                        val headerEntry =
                            FriendListAdapter.FriendEntry.HeaderEntry(
                                profile?.name.orEmpty(),
                                profile?.userAvatar ?: UserAvatar.BLUE_EARTH
                            )
                        // For 5 friends the published list has 6 entries: the header, then one
                        // FriendItem per friend in the order the use case returned them.
                        this@CompatibilityFriendListViewModel.friendListMutable.value =
                            listOf(headerEntry) + friendList.data.mapIndexed { _, data ->
                                val compatibilityInfo: CompatibilityInfo = when (data.selectedReportType) {
                                    // ROMANTIC and UNSPECIFIED both read the romantic report, so
                                    // an unspecified selection shows romantic data.
                                    ReportType.ROMANTIC, ReportType.UNSPECIFIED -> data.report.romantic
                                    ReportType.FRIENDSHIP -> data.report.friendship
                                }
                                // Makes the same choice as above and pairs the chosen percentage
                                // with the matching FriendRelationType; both switches must stay in
                                // step or the description and score would disagree.
                                val score = when (data.selectedReportType) {
                                    ReportType.ROMANTIC, ReportType.UNSPECIFIED -> TutorialAdapter.Score(
                                        data.report.romantic.percentage,
                                        FriendRelationType.ROMANTIC
                                    )
                                    ReportType.FRIENDSHIP -> TutorialAdapter.Score(
                                        data.report.friendship.percentage,
                                        FriendRelationType.FRIENDSHIP
                                    )
                                }
                                // The last argument carries selection over from the previous list
                                // by matching id. If friend 42 was selected before the refresh, it
                                // stays selected. New friends, and every friend on a first load
                                // with no prior value, start unselected.
                                FriendItem(
                                    data.id,
                                    data.friend.avatar,
                                    data.friend.name,
                                    compatibilityInfo.percentageDescription,
                                    score,
                                    (this@CompatibilityFriendListViewModel.friendListMutable.value?.firstOrNull {
                                        it is FriendItem
                                                && it.id == data.id
                                    } as? FriendItem)?.isSelected ?: false
                                )
                            }

                    } else {
                        // No list is set on this path, so friendList keeps whatever it held
                        // before.
                        this@CompatibilityFriendListViewModel.addFriendEventMutable.value = Event(
                            Unit
                        )
                    }

                }
                is ApiResult.Error -> {
                    // On error, observers get an empty list rather than stale rows.
                    this@CompatibilityFriendListViewModel.friendListMutable.value = listOf()
                }
            }
        }
    }

    /**
     * Keeps the header as it is and copies each FriendItem with isSelected false; if nothing has
     * loaded yet, the result is an empty list, not null.
     */
    fun clearFriendSelection() {
        friendListMutable.value = friendList.value?.map {
            when (it) {
                is HeaderEntry -> it
                is FriendItem -> it.copy(isSelected = false)
            }
        } ?: listOf()
    }
}
