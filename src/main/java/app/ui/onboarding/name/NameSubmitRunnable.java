/*
 * Submits the entered name to the onboarding view model when run, provided the fragment is still
 * resumed. It reads the name field, stores the name on the particle helper, then launches a
 * coroutine in the view model's scope to handle the selection, so the work is tied to the view
 * model rather than to the fragment.
 */
package app.ui.onboarding.name;

import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.ViewModelKt;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelNameSelectedClosure;

import hint.horoscope.astrology.ui.onboarding.name.NameEnterFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NameSubmitRunnable implements Runnable {
    public final NameEnterFragment fragment;

    public NameSubmitRunnable(NameEnterFragment nameEnterFragment) {
        this.fragment = nameEnterFragment;
    }

    @Override
    public final void run() {
        // The lifecycle is read at run time, because the runnable may execute after it was posted,
        // when the screen may no longer be active.
        Lifecycle lifecycle = this.fragment.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // Only submit while the screen is still resumed.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            OnboardingViewModel onboardingViewModel = this.fragment.getOnboardingViewModel();
            String nameKey = "name";
            EditText editText = this.fragment.requireView().findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(editText, nameKey);
            // The raw field text is used, so whitespace and an empty name are passed through as
            // typed.
            String name = editText.getText().toString();
            Objects.requireNonNull(onboardingViewModel);
            Intrinsics.checkNotNullParameter(name, nameKey);
            // The name is stored synchronously before the coroutine starts, so it is recorded even
            // if the launched work is later cancelled.
            onboardingViewModel.getParticleHelper().setFirstName(name);
            // Launching in viewModelScope keeps the selection work running if the fragment goes
            // away, and cancels it when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(onboardingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnboardingViewModelNameSelectedClosure(onboardingViewModel, name));
        }
    }
}
