/*
 * Holds the state of a friend compatibility report screen. While it is being built, it blocks to
 * rewrite the report's tags. It then sets the starting report type, showing UNSPECIFIED as
 * ROMANTIC. Planet infos, share arguments and compatibility data are all mapped from reportType,
 * so setReportType updates all three. Each mapper receives this view model. User data comes from
 * the stored profile with fallbacks, friend data comes from the friend entity, and type changes
 * are logged and saved in the background.
 */
package hint.horoscope.astrology.ui.home.compatibility.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dh.SaveFriendReportUseCase
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.db.entity.ReportType
import hint.horoscope.db.entity.ReportType.FRIENDSHIP
import hint.horoscope.db.entity.ReportType.ROMANTIC
import hint.horoscope.db.entity.ReportType.UNSPECIFIED
import hint.horoscope.model.compatibility.CompatibilityEvent
import hint.horoscope.model.compatibility.PlanetInfo
import hint.horoscope.model.compatibility.UserAvatar
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.compatibility.ReplaceCompatibilityTagsUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import lh.GetProfileUseCase
import se.PlanetInfoMapper
import sh.Event
import y1.FriendCompatibilityMapper
import y1.ReportShareMapper
import ye.ReportNavigationEvent

class FriendReportViewModel(
    val args: FriendWithReport,
    private val saveFriendReportUseCase: SaveFriendReportUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val replaceCompatibilityTagsUseCase: ReplaceCompatibilityTagsUseCase
) : BaseViewModel() {

    enum class Planet(val stringVal: String) {
        SUN("sun"), MOON("moon"), VENUS("venus"), MERCURY("mercury")
    }

    data class UserData(val name: String, val avatar: UserAvatar)
    data class FriendCompatibilityData(val percentage: Int, val type: ReportType)

    // The report's tags are replaced synchronously while the view model is created.
    val friendWithReport = args.copy(
        report = runBlocking {
            /**
             * The !! throws if the use case yields a null report, so construction fails instead of
             * continuing without one.
             */
            replaceCompatibilityTagsUseCase.execute(
                ReplaceCompatibilityTagsUseCase.ReplaceCompatibilityTagsArgs(args)
            ).resultOrThrow()!!
        }
    )

    private val mutableNavigationEvent = MutableLiveData<Event<ReportNavigationEvent>>()

    val navigationEvent: LiveData<Event<ReportNavigationEvent>> = mutableNavigationEvent
    val mutableBackEvent = MutableLiveData<Event<Unit>>()
    val backEvent: LiveData<Event<Unit>> = mutableBackEvent
    val shareEvent: LiveData<Event<Unit>> = MutableLiveData()

    /**
     * The when covers every ReportType, so reportType never starts as UNSPECIFIED.
     */
    private val mutableReportType = MutableLiveData(
        when (friendWithReport.selectedReportType) {
            UNSPECIFIED, ROMANTIC -> ROMANTIC
            FRIENDSHIP -> FRIENDSHIP
        }
    )

    val reportType: LiveData<ReportType> = mutableReportType
    /**
     * Transformations.map reruns the mapper on each reportType emission, giving it this view model
     * to read.
     */
    val planetInfos: LiveData<List<PlanetInfo>> = Transformations.map(reportType, PlanetInfoMapper(this))


    val userData = liveData {
        // A null profile becomes an empty Profile. A missing gender then falls back to FEMALE for
        // the random avatar.
        val userAvatar = getProfileUseCase.execute(Unit)
            .resultOrThrow()
            ?: Profile()
        val randomAvatar = UserAvatar.getRandomAvatarForGender(userAvatar.gender ?: Gender.FEMALE)

        emit(
            UserData(
                name = userAvatar.name.orEmpty(),
                avatar = userAvatar.userAvatar ?: randomAvatar
            )
        )
    }

    /**
     * Emits once, because friendWithReport is fixed after construction.
     */
    val friendData = liveData { emit(UserData(name = friendWithReport.friend.name, avatar = friendWithReport.friend.avatar)) }
    val shareArgs: LiveData<ReportShareView.ReportShareViewArgs> = Transformations.map(reportType, ReportShareMapper(this))
    val compatibilityData: LiveData<FriendCompatibilityData> = Transformations.map(reportType, FriendCompatibilityMapper(this))

    init {
        // Persist the default report type when none has been chosen yet.
        viewModelScope.launch {
            // Checks the stored type from construction, not the current reportType, so it runs at
            // most once per view model.
            if (friendWithReport.selectedReportType == UNSPECIFIED) {
                saveFriendReportUseCase.execute(friendWithReport.copy(selectedReportType = ROMANTIC))
            }
        }
    }

    fun setReportType(reportType: ReportType) {
        // Selecting the current type returns early with no log and no save.
        if (mutableReportType.value == reportType) {
            return
        }

        logEvent(
            when (reportType) {
                // Any type other than ROMANTIC, UNSPECIFIED included, logs the friendship toggle.
                ROMANTIC -> CompatibilityEvent.CompatibilityRomanticToggle().build()
                else -> CompatibilityEvent.CompatibilityFriendshipToggle().build()
            }
        )

        mutableReportType.value = reportType
        viewModelScope.launch {
            // The value was set synchronously just above, so reportType.value equals the new type
            // here. Only selectedReportType differs from the construction-time copy.
            saveFriendReportUseCase.execute(this@FriendReportViewModel.friendWithReport.copy(selectedReportType = this@FriendReportViewModel.reportType.value ?: ROMANTIC))
        }
    }
}
