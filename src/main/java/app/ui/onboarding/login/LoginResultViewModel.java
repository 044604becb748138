/*
 * Adds a stream of Unit events to FlagViewModel: writers post to mutableResult, and observers read
 * the same object through the read-only result field.
 */
package app.ui.onboarding.login;

import androidx.lifecycle.LiveData;

import app.livedata.event.Event;
import app.ui.onboarding.FlagViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

public final class LoginResultViewModel extends FlagViewModel {
    public final LiveData<Event<Unit>> result;
    public final MutableLiveData<Event<Unit>> mutableResult = new MutableLiveData<>();

    public LoginResultViewModel() {
        this.result = this.mutableResult;
    }
}
