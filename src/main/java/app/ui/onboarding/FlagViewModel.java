/*
 * Holds a boolean in MutableLiveData that subclasses write, and exposes it to observers as
 * read-only LiveData.
 */
package app.ui.onboarding;

import androidx.lifecycle.LiveData;

import hint.horoscope.astrology.ui.main.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends BaseViewModel {
    public final LiveData<Boolean> backVisible;
    public final MutableLiveData<Boolean> mutableBackVisible = new MutableLiveData<>();

    public FlagViewModel() {
        // Both fields point to one object, so a value set on mutableBackVisible reaches observers
        // of backVisible.
        this.backVisible = this.mutableBackVisible;
    }
}
