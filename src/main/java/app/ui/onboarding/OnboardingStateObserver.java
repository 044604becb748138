package app.ui.onboarding;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.livedata.event.EventObserver;
import app.onboarding.OnboardingDestinations;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.onboarding.OnboardingActivity;
import hint.horoscope.astrology.ui.onboarding.OnboardingActivityInstallNavigatorClosure1x2;
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase;

import i.p.u_2;
import i.t.m_2;

import kotlin.Pair;

import p.k.b.g;

public final class OnboardingStateObserver<T> implements u_2<T> {
    public final OnboardingActivity activity;

    public OnboardingStateObserver(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void onChanged(T t) {
        m_2 graph = this.activity.getNavController().f().c(R.navigation.onboarding_nav_graph);
        g.b(graph, "navController.navInflate\u2026ion.onboarding_nav_graph)");
        g.b(t, "startupDest");
        GetOnboardingStateUseCase.OnboardingState onboardingState = (GetOnboardingStateUseCase.OnboardingState) t;
        graph.l(OnboardingDestinations.startDestinationOf(onboardingState));
        NavController controller = this.activity.getNavController();
        Bundle bundle = new Bundle();
        bundle.putAll(i.i.a.d(new Pair[]{new Pair("STARTUP_FRAGMENT_FLAG", Boolean.TRUE)}));
        Bundle args = onboardingState.getArgs();
        if (args != null) {
            bundle.putAll(args);
        }
        controller.m(graph, bundle);
        this.activity.getViewModel().events.f(this.activity, new EventObserver(new OnboardingActivityInstallNavigatorClosure1x2(this, graph)));
    }
}
