package app.ui.onboarding;

import androidx.lifecycle.LiveData;

import hint.horoscope.astrology.ui.main.BaseViewModel;

import i.p.t_2;

public class FlagViewModel extends BaseViewModel {
    public final LiveData<Boolean> flag;
    public final t_2<Boolean> mutableFlag = new t_2<>();

    public FlagViewModel() {
        this.flag = this.mutableFlag;
    }
}
