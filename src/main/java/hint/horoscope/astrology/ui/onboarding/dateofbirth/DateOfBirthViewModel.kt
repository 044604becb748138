/*
 * Holds the date of birth being edited and the event that confirms it. On creation it loads the
 * profile in viewModelScope and posts the stored date, or 1 January 1992 when the profile has
 * none. A failed load leaves the date empty.
 */
package hint.horoscope.astrology.ui.onboarding.dateofbirth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.ui.onboarding.FlagViewModel
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class DateOfBirthViewModel(getProfileUseCase: GetProfileUseCase) : FlagViewModel() {

    val mutableDateEvent = MutableLiveData<Event<Date>>()

    val dateEvent: LiveData<Event<Date>> = mutableDateEvent

    private val mutableDateOfBirth = MutableLiveData<Date>()

    /**
     * Only the year, month and day are set, so the time of day is the moment the view model was
     * created.
     */
    private val defaultDate: Date = Calendar.getInstance().also {
        it.set(Calendar.YEAR, DateOfBirthEnterFragment.INITIAL_DEFAULT_YEAR)
        it.set(Calendar.DAY_OF_MONTH, 1)
        it.set(Calendar.MONTH, Calendar.JANUARY)
    }.time

    init {
        viewModelScope.launch {
            getProfileUseCase(Unit).also {
                when (it) {
                    is app.livedata.event.Result2.Error -> {
                        //TODO: Show error for the user
                    }

                    is Result2.Success -> {
                        val profile: Profile = it.data
                        // postValue is used because the coroutine result may arrive off the main
                        // thread.
                        mutableDateOfBirth.postValue(profile.dateOfBirth ?: defaultDate)
                    }
                }
            }
        }
    }

    fun getDateOfBirth(): LiveData<Date> {
        return mutableDateOfBirth
    }

    fun setDateOfBirth(date: Date) {
        // Assigning value directly requires the main thread, which is where the picker listener
        // calls it.
        mutableDateOfBirth.value = date
    }
}
