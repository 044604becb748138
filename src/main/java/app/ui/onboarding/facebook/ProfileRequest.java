package app.ui.onboarding.facebook;

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModel;

import k.f.o_2;

public final class ProfileRequest extends o_2 {
    public final AuthMethodSelectorViewModel viewModel;

    public ProfileRequest(AuthMethodSelectorViewModel authMethodSelectorViewModel) {
        this.viewModel = authMethodSelectorViewModel;
    }
}
