/*
 * Reacts to each new onboarding state by inflating the onboarding navigation graph, choosing its
 * start destination from that state and installing it with startup arguments. It then subscribes
 * to the view model's state events so that later navigation is handled with this graph.
 */
package app.ui.onboarding;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.livedata.event.EventObserver;
import app.onboarding.OnboardingDestinations;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.onboarding.OnboardingActivity;
import hint.horoscope.astrology.ui.onboarding.OnboardingActivityInstallNavigatorClosure1x2;
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavGraph;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingStateObserver<T> implements Observer<T> {
    public final OnboardingActivity activity;

    public OnboardingStateObserver(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void onChanged(T t) {
        // A fresh graph is inflated on each change so that its start destination can be set before
        // it is installed.
        NavGraph graph = this.activity.getNavController().getNavInflater().inflate(R.navigation.onboarding_nav_graph);
        Intrinsics.checkNotNullExpressionValue(graph, "navController.navInflate\u2026ion.onboarding_nav_graph)");
        Intrinsics.checkNotNullExpressionValue(t, "startupDest");
        // The observed value must be an OnboardingState; another type fails this cast, and a null
        // has already thrown on the check above.
        GetOnboardingStateUseCase.OnboardingState onboardingState = (GetOnboardingStateUseCase.OnboardingState) t;
        graph.setStartDestination(OnboardingDestinations.startDestinationOf(onboardingState));
        NavController controller = this.activity.getNavController();
        Bundle bundle = new Bundle();
        // The startup flag goes in first and the state's own arguments are merged after it, so a
        // state argument with the same key overrides the flag.
        bundle.putAll(BundleKt.bundleOf(new Pair[]{new Pair("STARTUP_FRAGMENT_FLAG", Boolean.TRUE)}));
        Bundle args = onboardingState.getArgs();
        if (args != null) {
            bundle.putAll(args);
        }
        // Setting the graph with these arguments navigates to the chosen start destination and
        // passes it the merged bundle.
        controller.setGraph(graph, bundle);
        // The closure receives this graph, so state events are resolved against the graph just
        // installed; the activity is the lifecycle owner, which ends the subscription when the
        // activity is destroyed.
        this.activity.getViewModel().getStateEventsLiveData().observe(this.activity, new EventObserver(new OnboardingActivityInstallNavigatorClosure1x2(this, graph)));
    }
}
