package app.ui.onboarding.name;

import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import app.common.CoroutineUtils;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel;
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelNameSelectedClosure;

import i.m.a;
import i.p.n_2;

import java.util.Objects;

import p.k.b.g;

public final class NameSubmitRunnable implements Runnable {
    public final NameSubmitHolder fragment;

    public NameSubmitRunnable(NameSubmitHolder nameSubmitHolder) {
        this.fragment = nameSubmitHolder;
    }

    @Override
    public final void run() {
        Lifecycle lifecycle = this.fragment.fragment.getLifecycle();
        g.b(lifecycle, "lifecycle");
        // Only submit while the screen is still resumed.
        if (((n_2) lifecycle).b.isAtLeast(Lifecycle.State.RESUMED)) {
            OnboardingViewModel onboardingViewModel = (OnboardingViewModel) this.fragment.fragment.viewModel.getValue();
            String nameKey = "name";
            EditText editText = (EditText) this.fragment.fragment.findCachedViewById(R.id.name);
            g.b(editText, nameKey);
            String name = editText.getText().toString();
            Objects.requireNonNull(onboardingViewModel);
            g.f(name, nameKey);
            onboardingViewModel.particleHelper.e(name);
            CoroutineUtils.launch(a.k(onboardingViewModel), null, null, new OnboardingViewModelNameSelectedClosure(onboardingViewModel, name, null), 3, null);
        }
    }
}
