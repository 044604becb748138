/*
 * Holds the time-of-birth screen state shared with the fragment: the selected time, the don't-know
 * flag and a one-shot result event. On creation it loads the profile and seeds the selected time
 * with the stored date of birth, or the current time if there is none. The don't-know flag starts
 * as false.
 */
package hint.horoscope.astrology.ui.onboarding.timeofbirth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.usecase.profile.GetProfileUseCase
import app.ui.onboarding.FlagViewModel
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class TimeOfBirthViewModel(
    getProfileUseCase: GetProfileUseCase
) : FlagViewModel() {

    private val timeOfBirthResult = MutableLiveData<Event<Pair<Date, Boolean>>>()
    val timeOfBirthResultLive: LiveData<Event<Pair<Date, Boolean>>> = timeOfBirthResult

    val dontKnowSelected = MutableLiveData<Boolean>()
    val dontKnowSelectedLive: LiveData<Boolean> = dontKnowSelected

    /**
     * Today's date at 12:00, keeping the seconds and milliseconds from the moment it was built.
     */
    val defaultTime: Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
    }.time

    val selectedTime = MutableLiveData<Date>()
    val selectedTimeLive: LiveData<Date> = selectedTime

    fun setTimeOfBirthResult(time: Date, timeKnown: Boolean) {
        timeOfBirthResult.value = Event(
            Pair(
                time,
                timeKnown
            )
        )
    }

    init {
        viewModelScope.launch {
            // Only a successful result sets the time. Any other result leaves it empty, so the
            // fragment's next button falls back to the current time.
            when (val it = getProfileUseCase(Unit)) {
                is Result2.Success -> {
                    selectedTime.postValue(it.data.dateOfBirth ?: Date())
                }
                else -> {}
            }
        }
        // This is set at once, while the profile time arrives later via postValue.
        dontKnowSelected.value = false
    }

    fun setTime(date: Date) {
        selectedTime.value = date
    }
}
