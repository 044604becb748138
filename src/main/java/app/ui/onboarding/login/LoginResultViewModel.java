package app.ui.onboarding.login;

import androidx.lifecycle.LiveData;

import app.livedata.event.Event;
import app.ui.onboarding.FlagViewModel;

import i.p.t_2;

import p.e_2;

public final class LoginResultViewModel extends FlagViewModel {
    public final LiveData<Event<e_2>> result;
    public final t_2<Event<e_2>> mutableResult = new t_2<>();

    public LoginResultViewModel() {
        this.result = this.mutableResult;
    }
}
