package app.onboarding.place;

import app.main.shared.CoroutineUtils;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelPlaceOfBirthSelectedClosure;
import hint.horoscope.model.places.Place;

public final class PlaceSelectTask implements Runnable {

    public final OnboardingPlaceOwner owner;
    public final Place place;

    public PlaceSelectTask(OnboardingPlaceOwner owner, Place place) {
        this.owner = owner;
        this.place = place;
    }

    @Override
    public final void run() {
        OnboardingViewModel vm = (OnboardingViewModel) owner.this$0.viewModelLiveData.getValue();
        // Hands the chosen place to the view model in its own coroutine scope
        CoroutineUtils.launch(i.m.a.k(vm), null, null, new OnboardingViewModelPlaceOfBirthSelectedClosure(vm, place, null), 3,
                null);
    }

}
