package app.ui.onboarding;

import androidx.lifecycle.LiveData;

import hint.horoscope.astrology.ui.main.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends BaseViewModel {
    public final LiveData<Boolean> flag;
    public final MutableLiveData<Boolean> mutableFlag = new MutableLiveData<>();

    public FlagViewModel() {
        this.flag = this.mutableFlag;
    }
}
