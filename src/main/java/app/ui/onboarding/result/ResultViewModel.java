package app.ui.onboarding.result;

import androidx.lifecycle.LiveData;

import app.livedata.event.Event;
import app.ui.onboarding.FlagViewModel;

import i.p.t_2;

import p.e_2;

public final class ResultViewModel extends FlagViewModel {
    public final LiveData<Event<e_2>> result;
    public final t_2<Event<e_2>> mutableResult = new t_2<>();

    public ResultViewModel() {
        this.result = this.mutableResult;
    }
}
