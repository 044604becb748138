package hint.horoscope.astrology.ui.home.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import app.usecase.settings.TrackSettingsEventUseCase
import app.livedata.event.Event
import app.core.common.util.Result
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
    internal val logSettingsEventUseCase: TrackSettingsEventUseCase
) : BaseViewModel() {

    private val mutableNavigation = MutableLiveData<Event<Pair<Destination, Any?>>>()
    val navigation: LiveData<Event<Pair<Destination, Any?>>> = mutableNavigation
    private val mutableSignals = MutableLiveData<Event<Unit>>()
    val signals: LiveData<Event<Unit>> = mutableSignals

    private val mutableProfile = MutableLiveData<Profile>()
    val profile: LiveData<Profile> = mutableProfile
    private var originalProfile: Profile? = null
    var currentName: String? = null

    init {
        viewModelScope.launch {
            when (val result = getProfileUseCase.execute(Unit)) {
                is Result.Success -> {
                    val profile = result.data as Profile
                    originalProfile = profile.copy()
                    mutableProfile.value = profile
                }
            }
        }
    }

    // Logs one settings event for each field that differs between the two profiles.
    suspend fun sendEvents(oldProfile: Profile, newProfile: Profile) {
        if (oldProfile.name != newProfile.name) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeNameScreen)
        }
        if (oldProfile.gender != newProfile.gender) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeGenderScreen)
        }
        if (oldProfile.timeOfBirth != newProfile.timeOfBirth) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeTimeOfBirthScreen)
        }
        if (oldProfile.dateOfBirth != newProfile.dateOfBirth) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeDateOfBirthScreen)
        }
        if (oldProfile.relationshipStatus != newProfile.relationshipStatus) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeRelationshipScreen)
        }
        if (oldProfile.relationshipStatus != newProfile.relationshipStatus) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeRelationshipScreen)
        }
        if (oldProfile.placeOfBirth != newProfile.placeOfBirth) {
            logSettingsEventUseCase.execute(TrackSettingsEventUseCase.Event.ChangeGeolocationScreen)
        }
    }

    fun updateName(name: String) {
        mutableProfile.value?.let { mutableProfile.value = it.copy(name = name) }
    }

    fun openAccountEditor() {
        viewModelScope.launch(block = SettingsViewModelOpenAccountEditorClosure(this))
    }

    fun openManageAccount() {
        viewModelScope.launch(block = SettingsViewModelOpenManageAccountClosure(this))
    }
}
