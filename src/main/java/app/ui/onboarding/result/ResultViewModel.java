/*
 * Extends FlagViewModel with a result channel of Unit events, written through mutableResult and
 * observed through the read-only result field that points to it.
 */
package app.ui.onboarding.result;

import androidx.lifecycle.LiveData;

import app.livedata.event.Event;
import app.ui.onboarding.FlagViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

public final class ResultViewModel extends FlagViewModel {
    public final LiveData<Event<Unit>> result;
    public final MutableLiveData<Event<Unit>> mutableResult = new MutableLiveData<>();

    public ResultViewModel() {
        this.result = this.mutableResult;
    }
}
