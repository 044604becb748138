/*
 * Loads the user's own profile and their compatibility friends, and turns them into a list that
 * starts with a header for the user, followed by one scored entry per friend. refresh runs once on
 * construction and can be called again. It writes either the list together with a boolean event on
 * whether any friend exists, or, when there are more than three friends, only a success event.
 * resetFriendSelection clears selection on the current list, while refresh carries each friend's
 * selection over by id.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ApiResult
import common.Event
import compatibilityusecases.GetCompatibilityFriendsUseCase
import compatibilityusecases.GetFriendReportUseCase
import compatibilityusecases.RemoveFriendReportUseCase
import friendreport.FriendLoadingResult
import hint.horoscope.astrology.ui.common.YesNoPopupAlert
import hint.horoscope.astrology.ui.home.compatibility.friendlist.FriendListAdapter.FriendEntry
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.db.entity.ReportType
import hint.horoscope.model.compatibility.FriendRelationType
import hint.horoscope.model.compatibility.UserAvatar
import kotlinx.coroutines.launch
import profileusecases.GetProfileUseCase
import resources.ResourcesProvider
import results.dataOrNull

class CompatibilityTutorialViewModel(
    private val getCompatibilityFriendsUseCase: GetCompatibilityFriendsUseCase,
    val getFriendReportUseCase: GetFriendReportUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    val resourcesProvider: ResourcesProvider,
    val removeFriendReportUseCase: RemoveFriendReportUseCase
) : BaseViewModel() {

    /**
     * Holds the header entry first, then the friend items, and is set to an empty list when
     * loading the friends fails.
     */
    private val friends = MutableLiveData<List<FriendEntry>>()

    val friendsLive: LiveData<List<FriendEntry>> = friends

    private val canAddFriend = MutableLiveData<Event<Boolean>>()

    val canAddFriendLive: LiveData<Event<Boolean>> = canAddFriend

    val reportOpened = MutableLiveData<Event<FriendLoadingResult>>()

    val reportOpenedLive: LiveData<Event<FriendLoadingResult>> = reportOpened

    private val addFriendSuccess = MutableLiveData<Event<Unit>>()

    val addFriendSuccessLive: LiveData<Event<Unit>> = addFriendSuccess

    val yesNoPopup = MutableLiveData<Event<YesNoPopupAlert.YesNoPopupArgs>>()

    val yesNoPopupLive: LiveData<Event<YesNoPopupAlert.YesNoPopupArgs>> = yesNoPopup

    val editReport = MutableLiveData<Event<FriendWithReport>>()

    val editReportLive: LiveData<Event<FriendWithReport>> = editReport

    init {
        // Loads data as soon as the view model is created, so observers of friendsLive get a list
        // without an explicit call.
        refresh()
    }

    fun resetFriendSelection() {
        // Clears isSelected on every friend item and passes the header through unchanged; if
        // nothing has loaded yet, the value stays null.
        friends.value = friendsLive.value?.map { entry ->
            when (entry) {
                is FriendEntry.FriendItem -> {
                    entry.copy(isSelected = false)
                }
                is FriendEntry.HeaderEntry -> {
                    entry
                }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // A failed profile load yields null here, so the header falls back to an empty name
            // and the BLUE_EARTH avatar instead of stopping the refresh.
            val selfProfile = getProfileUseCase.execute(Unit).dataOrNull()

            val result = getCompatibilityFriendsUseCase.execute(Unit)
            if (result is ApiResult.ApiResultSuccess) {
                val reports = result.data
                val list = mutableListOf<FriendEntry>(
                    FriendEntry.HeaderEntry(
                        name = selfProfile?.name ?: "",
                        avatar = selfProfile?.userAvatar ?: UserAvatar.BLUE_EARTH
                    )
                )

                // More than three friends: signal it and leave the list untouched
                if (reports.size > 3) {
                    addFriendSuccess.postValue(Event(Unit))
                } else {
                    // Each friend's isSelected is copied from the entry with the same id in the
                    // current list, so a refresh keeps selections; friends not in the current list
                    // start unselected.
                    list.addAll(
                        reports.map { friend ->
                            FriendEntry.FriendItem(
                                id = friend.id,
                                avatar = friend.friend.avatar,
                                name = friend.friend.name,
                                descriptionText = when (friend.selectedReportType) {
                                    // UNSPECIFIED is handled like ROMANTIC, so the description
                                    // comes from the romantic part of the report unless FRIENDSHIP
                                    // was chosen.
                                    ReportType.ROMANTIC,
                                    ReportType.UNSPECIFIED -> friend.report.romantic.percentageDescription

                                    ReportType.FRIENDSHIP -> friend.report.friendship.percentageDescription
                                },
                                score = when (friend.selectedReportType) {
                                    // The score pairs the same chosen percentage with its matching
                                    // relation type, so it stays consistent with the description
                                    // above.
                                    ReportType.ROMANTIC,
                                    ReportType.UNSPECIFIED -> TutorialAdapter.Score(
                                        friend.report.romantic.percentage,
                                        FriendRelationType.ROMANTIC
                                    )

                                    ReportType.FRIENDSHIP -> TutorialAdapter.Score(
                                        friend.report.friendship.percentage,
                                        FriendRelationType.FRIENDSHIP
                                    )

                                },
                                isSelected = friendsLive.value
                                    ?.firstOrNull { it is FriendEntry.FriendItem && it.id == friend.id }
                                    .let { it as? FriendEntry.FriendItem }
                                    ?.isSelected ?: false
                            )
                        }
                    )

                    // The list always holds the header, so size > 1 means at least one friend:
                    // with two friends the size is 3 and true is sent, while with no friends the
                    // size is 1 and false is sent.
                    canAddFriend.value = Event(list.size > 1)
                    friends.value = list
                }
            }

            // An error replaces the list with an empty one, header included, so observers see no
            // entries at all.
            if (result is ApiResult.Error) {
                friends.value = listOf()
            }
        }
    }
}
