/*
 * Holds the form state for adding or editing a friend's birth data and drives a guided sequence of
 * picker requests. When a friend is passed in, init copies its birth date, time, place, gender and
 * name into the plain fields and the display LiveData. Otherwise gender starts as the opposite of
 * the user's profile gender. setGender refreshes saveEnabled, then fires a one-shot Event for the
 * first missing field, checked in the order date, time, place, name. saveEnabled changes only
 * through updateSaveEnabled.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import friendreport.SaveFriendReportUseCase
import hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.pob.FriendPlaceOfBirthDialog
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.model.compatibility.UserAvatar
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import results.dataOrNull
import profiles.GetProfileUseCase
import common.Event
import loading.FriendLoadingArgs
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FriendEditViewModel(
    val friend: FriendWithReport?,
    private val getProfileUseCase: GetProfileUseCase,
    val saveFriendReportUseCase: SaveFriendReportUseCase
) : BaseViewModel() {
    /**
     * These fields are read by updateSaveEnabled and the require checks. Assigning them notifies
     * no observer, so saveEnabled stays stale until updateSaveEnabled runs.
     */
    var name: String = ""
    var dateOfBirth: Date? = null
    var timeOfBirth: Date? = null
    var gender: Gender? = null
    var placeOfBirth: Place? = null

    private var changed: Boolean = false

    private val saveEnabledMutable = MutableLiveData(false)
    val saveEnabled: LiveData<Boolean> get() = saveEnabledMutable

    private val dobFormatter: DateFormat =
        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    private val dateOfBirthRequest: MutableLiveData<Event<Date>> = MutableLiveData()
    val dateOfBirthRequests: LiveData<Event<Date>>
        get() = dateOfBirthRequest

    private val nameRequest: MutableLiveData<Event<Unit>> = MutableLiveData()
    val nameRequests: LiveData<Event<Unit>> get() = nameRequest

    private val timeOfBirthRequest: MutableLiveData<Event<Date>> = MutableLiveData()
    val timeOfBirthRequests: LiveData<Event<Date>> get() = timeOfBirthRequest

    private val placeOfBirthRequest: MutableLiveData<Event<FriendPlaceOfBirthDialog.FriendPobArgs>> =
        MutableLiveData()
    val placeOfBirthRequests: LiveData<Event<FriendPlaceOfBirthDialog.FriendPobArgs>>
        get() = placeOfBirthRequest

    val checkResult = MutableLiveData<Event<FriendLoadingArgs>>()
    val checkResults: LiveData<Event<FriendLoadingArgs>>
        get() = checkResult

    val saveCompleted: LiveData<Event<Unit>> = MutableLiveData()

    private val genderMutable = MutableLiveData<Gender>()
    private val genderLive: LiveData<Gender> get() = genderMutable
    /**
     * MALE maps to GREEN_WAVE, and any other gender maps to BLUE_EARTH. Nothing is emitted until
     * genderMutable receives a value in init or setGender.
     */
    val avatar: LiveData<UserAvatar> =
        genderLive.map { if (it == Gender.MALE) UserAvatar.GREEN_WAVE else UserAvatar.BLUE_EARTH }

    private val dateOfBirthTextMutable: MutableLiveData<String?> = MutableLiveData()
    val dateOfBirthText: LiveData<String?> get() = dateOfBirthTextMutable
    /**
     * Uses the same long-style formatter as dateOfBirthText, so the hint matches how a chosen date
     * will look.
     */
    val dateOfBirthHint: LiveData<String> = liveData { emit(dobFormatter.format(DEFAULT_DATE_OF_BIRTH)) }

    val timeOfBirthMutable: MutableLiveData<Date?> = MutableLiveData()
    val timeOfBirthLive: LiveData<Date?> get() = timeOfBirthMutable
    /**
     * Each emitted Date is formatted as a short time in the current locale, with a new formatter
     * built for every value.
     */
    val timeOfBirthHint: LiveData<String> = liveData<Date>(block = FriendEditViewModelTimeOfBirthHintClosure())
        .map { DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(it) }

    val placeHintMutable = MutableLiveData<String>()
    val placeHint: LiveData<String> get() = placeHintMutable

    /**
     * Emits once, on first activation. Until something observes it, state.value is null, and
     * updateSaveEnabled then treats the form as changed.
     */
    val state: LiveData<State> = liveData {
        emit(
            if (friend == null) {
                State.Empty()
            } else {
                State.Edit(friend)
            }
        )
    }

    /**
     * Blocks the constructing thread until the profile use case returns. If no data comes back, a
     * default Profile is used for the gender preselection.
     */
    val profile = runBlocking { getProfileUseCase.execute(Unit).dataOrNull() ?: Profile() }

    init {
        // The default gender is assigned before the friend's values, so an edited friend's own
        // gender overrides it. genderMutable is set last so avatar shows the final choice.
        viewModelScope.launch {
            // Preselect the gender opposite to the user's own
            gender = if (profile.gender == Gender.MALE) Gender.FEMALE else Gender.MALE

            if (friend != null) {
                // The friend stores a single birth Date, so it feeds the date text, the time
                // display, dateOfBirth and timeOfBirth alike.
                dateOfBirthTextMutable.value = dobFormatter.format(friend.friend.birth)
                timeOfBirthMutable.value = friend.friend.birth
                placeHintMutable.value = "${friend.friend.place.city}, ${friend.friend.place.country}"
                gender = friend.friend.gender
                timeOfBirth = friend.friend.birth
                dateOfBirth = friend.friend.birth
                placeOfBirth = friend.friend.place
                name = friend.friend.name
            }

            genderMutable.value = gender
        }
    }


    fun setGender(gender: Gender) {
        genderMutable.value = gender
        this.gender = gender
        updateSaveEnabled()

        // Each require call returns true once it has fired its request, so only the first missing
        // field is asked for. For example, with a date set but no time, only timeOfBirthRequest
        // fires.
        if (!requireDateOfBirth()) {
            if (!requireTimeOfBirth()) {
                if (!requirePlaceOfBirth()) {
                    requireName()
                }
            }
        }
    }
    fun updateSaveEnabled() {
        // All five fields must be present, and the name must contain a non-blank character.
        val isDataFilled = (dateOfBirth != null && timeOfBirth != null && gender != null && name.isNotBlank() && placeOfBirth != null)
        // In edit mode, both the date and the time are compared against the same stored birth
        // Date. Changing either one therefore counts as a change.
        val isDataChanged = if (state.value is State.Edit && friend != null) {
            gender != friend.friend.gender ||
                    timeOfBirth != friend.friend.birth ||
                    dateOfBirth != friend.friend.birth ||
                    placeOfBirth != friend.friend.place ||
                    name != friend.friend.name
        } else {
            true
        }

        saveEnabledMutable.value = isDataChanged && isDataFilled
    }

    /**
     * Returns true when a name request was fired, which ends the chain in setGender.
     */
    fun requireName(): Boolean {
        if (name.isBlank()) {
            nameRequest.value = Event(Unit)
            return true
        } else return false
    }

    fun requireDateOfBirth(): Boolean {
        if (dateOfBirth == null) {
            // Within this branch dateOfBirth is null, so the picker is always seeded with
            // DEFAULT_DATE_OF_BIRTH.
            dateOfBirthRequest.value = Event(dateOfBirth ?: DEFAULT_DATE_OF_BIRTH)
            return true
        }
        return false
    }

    fun requireTimeOfBirth(): Boolean {
        if (timeOfBirth == null) {
            timeOfBirthRequest.value = Event(timeOfBirth ?: DEFAULT_TIME_OF_BIRTH)
            return true
        }
        return false
    }

    fun requirePlaceOfBirth(): Boolean {
        if (placeOfBirth == null) {
            // The args carry the current placeOfBirth, which is null in this branch.
            placeOfBirthRequest.value = Event(
                FriendPlaceOfBirthDialog.FriendPobArgs(
                    placeOfBirth
                )
            )
            return true
        }
        return false
    }

    sealed interface State {
        class Empty : State
        data class Edit(val friend: FriendWithReport) : State
    }

    companion object {
        /**
         * Starts from the current moment and replaces only the year, month and day. Created at
         * 15:20, it would read 1 January 1992, 15:20. It is computed once, when the companion is
         * initialised.
         */
        val DEFAULT_DATE_OF_BIRTH: Date = Calendar.getInstance().apply {
            set(Calendar.YEAR, 1992)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, 0)
        }.time
        /**
         * Gives the current date at 12:00, with seconds and milliseconds taken from the moment the
         * companion is initialised.
         */
        val DEFAULT_TIME_OF_BIRTH: Date = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }.time
    }
}
