/*
 * Keeps the user's profile for the settings screen and lets the screen edit it in memory. On
 * creation it loads the profile once in viewModelScope, keeps a copy in originalProfile and
 * publishes the loaded profile through profile. Each update method replaces the published profile
 * with a changed copy, so observers get a new instance. Until the load succeeds there is nothing
 * to change, and updates are ignored. The two open methods start a logging coroutine and then post
 * a navigation event.
 */
package hint.horoscope.astrology.ui.home.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import app.usecase.settings.TrackSettingsEventUseCase
import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import kotlinx.coroutines.launch
import java.util.Date

class SettingsViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    internal val saveProfileUseCase: SaveProfileUseCase,
    internal val mParticleHelper: MParticleHelper,
    internal val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
    internal val logSettingsEventUseCase: TrackSettingsEventUseCase
) : BaseViewModel() {

    /**
     * Each navigation event pairs a Destination with an optional argument; both open methods here
     * send null as the argument.
     */
    internal val mutableNavigation = MutableLiveData<Event<Pair<Destination, Any?>>>()
    val navigation: LiveData<Event<Pair<Destination, Any?>>> = mutableNavigation
    internal val mutableSignals = MutableLiveData<Event<Unit>>()
    val signals: LiveData<Event<Unit>> = mutableSignals

    internal val mutableProfile = MutableLiveData<Profile>()
    val profile: LiveData<Profile> = mutableProfile
    /**
     * Snapshot of the loaded profile that rollbackEditedProfile restores; it stays null if the
     * load does not succeed.
     */
    internal var originalProfile: Profile? = null
    var currentName: String? = null

    init {
        viewModelScope.launch {
            // Any result other than Success is dropped, leaving profile unset and originalProfile
            // null.
            when (val result = getProfileUseCase(Unit)) {
                is Result2.Success -> {
                    val profile = result.data
                    originalProfile = profile.copy()
                    mutableProfile.value = profile
                }
                else -> {}
            }
        }
    }

    // Logs one settings event for each field that differs between the two profiles.
    suspend fun sendEvents(oldProfile: Profile, newProfile: Profile) {
        // Checks run in this order, so changing both name and gender logs ChangeNameScreen, then
        // ChangeGenderScreen.
        if (oldProfile.name != newProfile.name) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.ChangeNameScreen.INSTANCE)
        }
        if (oldProfile.gender != newProfile.gender) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.ChangeGenderScreen.INSTANCE)
        }
        // Time and date of birth are compared separately, so a change to both logs two events; the
        // zodiac sign set by updateBirthDate has no event of its own.
        if (oldProfile.timeOfBirth != newProfile.timeOfBirth) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.ChangeTimeOfBirthScreen.INSTANCE)
        }
        if (oldProfile.dateOfBirth != newProfile.dateOfBirth) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.ChangeDateOfBirthScreen.INSTANCE)
        }
        if (oldProfile.relationshipStatus != newProfile.relationshipStatus) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.ChangeRelationshipScreen.INSTANCE)
        }
        if (oldProfile.placeOfBirth != newProfile.placeOfBirth) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.ChangeGeolocationScreen.INSTANCE)
        }
    }

    fun updateName(name: String) {
        // Same null guard as edit: a name set before the profile has loaded is lost.
        mutableProfile.value?.let { mutableProfile.value = it.copy(name = name) }
    }

    fun openAccountEditor() {
        // launch returns at once, so the navigation event below is posted without waiting for the
        // logging to finish.
        viewModelScope.launch(block = SettingsViewModelOpenAccountEditorClosure(this))
        mutableNavigation.value = Event(Destination.ACCOUNT_EDITOR to null)
    }

    fun openManageAccount() {
        viewModelScope.launch(block = SettingsViewModelOpenManageAccountClosure(this))
        mutableNavigation.value = Event(Destination.MANAGE_ACCOUNT to null)
    }

    fun updateSurname(surname: String) = edit { it.copy(surname = surname) }

    // The birth date with the zodiac sign derived from it
    fun updateBirthDate(date: Date) = edit { it.copy(dateOfBirth = date, zodiacSign = ZodiacSign.fromDate(date)) }

    fun updateTimeOfBirth(date: Date) = edit { it.copy(timeOfBirth = date) }

    fun updateGender(gender: Gender) = edit { it.copy(gender = gender) }

    fun updateRelationship(status: RelationshipStatus) = edit { it.copy(relationshipStatus = status) }

    fun setProfilePlace(place: Place) = edit { it.copy(placeOfBirth = place) }

    /**
     * Applies change to the current profile and publishes the result; when no profile is loaded
     * yet, change is never called.
     */
    private fun edit(change: (Profile) -> Profile) {
        mutableProfile.value?.let { mutableProfile.value = change(it) }
    }

    // Back out of the editor: the profile as it was last loaded or saved
    fun rollbackEditedProfile() {
        // If the load failed, originalProfile is null, so this clears profile and every later edit
        // is ignored.
        mutableProfile.value = originalProfile
    }

    fun saveEditedProfile() {
        // The profile is captured at call time, so edits made after the launch do not reach the
        // launched block; with no profile loaded, nothing is launched.
        mutableProfile.value?.let { viewModelScope.launch(block = SettingsViewModelSaveEditedProfileInlinedLetLambda1(it, this)) }
    }
}
