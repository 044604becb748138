/*
 * Holds the gender screen's state: isMale for display and genderEvent for explicit choices. When
 * it is created, it loads the profile in viewModelScope. If that succeeds with a non-null gender,
 * it seeds isMale without firing genderEvent, so a stored gender is shown but onboarding does not
 * advance. A failure or a null gender leaves isMale empty.
 */
package hint.horoscope.astrology.ui.onboarding.gender

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.usecase.profile.GetProfileUseCase
import app.ui.onboarding.FlagViewModel
import hint.horoscope.model.profile.Gender
import kotlinx.coroutines.launch

class GenderViewModel(getProfileUseCase: GetProfileUseCase):FlagViewModel(){
    private val mutableGenderEvent= MutableLiveData<Event<Boolean>>()
    val genderEvent: LiveData<Event<Boolean>> = mutableGenderEvent
    private val mutableIsMale= MutableLiveData<Boolean>()
    val isMale: LiveData<Boolean> = mutableIsMale

    fun setIsMale(it:Boolean){
        mutableIsMale.value = it
        mutableGenderEvent.value = Event(it)
    }
    init {
        viewModelScope.launch {
            when (val result = getProfileUseCase(Unit)) {
                is Result2.Success -> {
                    result.data.gender?.let {
                        // Any gender other than MALE maps to false, so it shows as female.
                        mutableIsMale.value =  it== Gender.MALE }
                }
                else -> {}
            }
        }
    }
}
