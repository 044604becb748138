/*
 * Backs the onboarding step where the user enters a name, exposing the name, a next-enabled flag
 * and a one-shot result event as LiveData. On creation it starts with next disabled, sets
 * back-button visibility from the selected auth type, and fills in any name already stored in the
 * profile. applyName writes the name into the stored profile and then signals completion through
 * result.
 */
package hint.horoscope.astrology.ui.onboarding.name

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.livedata.event.dataOrNull
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import app.ui.onboarding.FlagViewModel
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import kotlinx.coroutines.launch

class NameEnterViewModel(
    private val getSelectedAuthTypeUseCase: GetSelectedAuthTypeUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase
) : FlagViewModel() {

    val mutableNextEnabled = MutableLiveData<Boolean>()
    val nextEnabled: LiveData<Boolean> = mutableNextEnabled

    private val mutableName = MutableLiveData<String>()
    val name: LiveData<String> = mutableName

    private val mutableResult = MutableLiveData<Event<Unit>>()
    val result: LiveData<Event<Unit>> = mutableResult

    init {
        mutableNextEnabled.postValue(false)
        viewModelScope.launch {
            val result = getSelectedAuthTypeUseCase(Unit)

            // Back visibility is only ever switched off here: once it is false the check is
            // skipped, so it stays hidden; it is set to shown only when the auth lookup fails or
            // returns null data.
            if (mutableBackVisible.value == null || mutableBackVisible.value == true) {
                mutableBackVisible.value = (result as? Result2.Success)?.data == null
            }

            val profileResult = getProfileUseCase(Unit)
            if (profileResult is Result2.Success){
                val profile = profileResult.data
                val name = profile.name
                if (name != null){
                    mutableName.value = name
                }
            }
        }
    }

    // Shows the saved name again when the step comes back into view
    fun refresh() {
        viewModelScope.launch {
            getProfileUseCase(Unit).dataOrNull()?.name?.let { mutableName.value = it }
        }
    }

    /**
     * Saves only when the current profile loads, but the name and the result event are set either
     * way, so the step still advances when nothing was persisted.
     */
    fun applyName(name: String){
        viewModelScope.launch {
            val profileResult = getProfileUseCase(Unit)
            if (profileResult is Result2.Success){
                val profile = profileResult.data
                saveProfileUseCase(profile.copy(name = name))
            }
            mutableName.value = name
            mutableResult.value = Event(Unit)
        }
    }
}
