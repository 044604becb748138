/*
 * Reports a chosen place of birth. It fetches the onboarding view model from the owning fragment
 * and launches a coroutine in that view model's scope, which runs the place-of-birth-selected
 * closure with the place.
 */
package app.onboarding.place;

import androidx.lifecycle.ViewModelKt;
import hint.horoscope.astrology.ui.onboarding.placeofbirth.PlaceOfBirthFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelPlaceOfBirthSelectedClosure;
import hint.horoscope.model.places.Place;

public final class PlaceSelectTask implements Runnable {

    public final PlaceOfBirthFragment owner;
    public final Place place;

    public PlaceSelectTask(PlaceOfBirthFragment owner, Place place) {
        this.owner = owner;
        this.place = place;
    }

    @Override
    public final void run() {
        // The view model is looked up when the task runs, not when the task is built.
        OnboardingViewModel vm = owner.getOnboardingViewModel();
        // Hands the chosen place to the view model in its own coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new OnboardingViewModelPlaceOfBirthSelectedClosure(vm, place));
    }

}
