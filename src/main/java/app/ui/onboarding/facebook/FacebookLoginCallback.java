package app.ui.onboarding.facebook;

import com.facebook.FacebookException;
import com.facebook.Profile;

import app.common.CoroutineUtils;
import app.livedata.event.Event;

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModel;
import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModelFbLoginCanceledClosure;
import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModelFbLoginFailedClosure;
import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModelFbLoginSuccesfullClosure;

import i.m.a;

import java.util.Objects;

import k.f.e_2;
import k.f.n_2;

import p.k.b.g;

public final class FacebookLoginCallback implements e_2 {
    public final AuthMethodFragmentHolder owner;

    public FacebookLoginCallback(AuthMethodFragmentHolder authMethodFragmentHolder) {
        this.owner = authMethodFragmentHolder;
    }

    @Override
    public void a() {
        AuthMethodSelectorViewModel viewModel = this.owner.fragment.getViewModel();
        CoroutineUtils.launch(a.k(viewModel), null, null, new AuthMethodSelectorViewModelFbLoginCanceledClosure(viewModel, null), 3, null);
    }

    @Override
    public void b(FacebookException facebookException) {
        g.f(facebookException, "exception");
        AuthMethodSelectorViewModel viewModel = this.owner.fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        g.f(facebookException, "e");
        CoroutineUtils.launch(a.k(viewModel), null, null, new AuthMethodSelectorViewModelFbLoginFailedClosure(viewModel, null), 3, null);
    }

    @Override
    public void onSuccess(Object obj) {
        AuthMethodSelectorViewModel viewModel = this.owner.fragment.getViewModel();
        CoroutineUtils.launch(a.k(viewModel), null, null, new AuthMethodSelectorViewModelFbLoginSuccesfullClosure(viewModel, null), 3, null);
        String profileConstant = Profile.g;
        Profile profile = n_2.a().c;
        if (profile == null) {
            // No current profile yet: create a request for it.
            new ProfileRequest(viewModel);
        } else {
            viewModel.profileSource.l(new Event(profile));
        }
    }
}
