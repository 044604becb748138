/*
 * Holds the onboarding relationship choice as a Boolean, where true means single. When created it
 * loads the profile once and seeds singleState from the stored status. After that,
 * publishSingleState updates the state and emits a one-shot selection event for the screen to act
 * on.
 */
package hint.horoscope.astrology.ui.onboarding.relationship

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.ui.onboarding.FlagViewModel
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.profile.RelationshipStatus
import kotlinx.coroutines.launch

class RelationshipViewModel(private val getProfileUseCase: GetProfileUseCase): FlagViewModel() {

    private val mutableSelectionEvents = MutableLiveData<Event<Boolean>>()
    val selectionEvents: LiveData<Event<Boolean>>
        get() = mutableSelectionEvents

    private val mutableSingleState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val singleState: LiveData<Boolean> = mutableSingleState

    init {
        viewModelScope.launch {
            // A failed load or a profile with a null status leaves singleState without a value, so
            // neither button starts pressed.
            when (val result = getProfileUseCase(Unit)) {
                is Result2.Success -> {
                    val profile = result.data
                    val status = profile.relationshipStatus
                    status?.let {
                        mutableSingleState.value =
                            (status == RelationshipStatus.SINGLE)
                    }
                }
                else -> {}
            }
        }
    }

    fun publishSingleState(isSingle: Boolean) {
        mutableSingleState.postValue(isSingle)
        mutableSelectionEvents.postValue(Event(isSingle))
    }
}
