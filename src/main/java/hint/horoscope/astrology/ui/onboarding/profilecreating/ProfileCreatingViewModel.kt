/*
 * Holds the one-shot navigation event for the profile-creating screen. The fragment both sets the
 * mutable field when its animation completes and observes the read-only view of it.
 */
package hint.horoscope.astrology.ui.onboarding.profilecreating

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import hint.horoscope.astrology.ui.main.BaseViewModel
import kotlinx.coroutines.launch

class ProfileCreatingViewModel : BaseViewModel() {

    val navigationEvent = MutableLiveData<Event<Unit>>()
    val navigationEventLiveData: LiveData<Event<Unit>>
        get() = navigationEvent

    init {
        viewModelScope.launch {
            // Nothing
        }
    }
}
