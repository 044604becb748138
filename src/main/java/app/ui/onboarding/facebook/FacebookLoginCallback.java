/*
 * Relays the three outcomes of a Facebook login to the auth method view model: cancel, error and
 * success. On success it also publishes the user's profile, right away if the SDK already has one,
 * or through a ProfileRequest when it does not.
 */
package app.ui.onboarding.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import app.livedata.event.Event;

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorFragment;
import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final AuthMethodSelectorFragment owner;

    public FacebookLoginCallback(AuthMethodSelectorFragment authMethodSelectorFragment) {
        this.owner = authMethodSelectorFragment;
    }

    @Override
    public void onCancel() {
        AuthMethodSelectorViewModel viewModel = this.owner.getViewModel();
        // A cancel is reported separately from an error, so the view model can treat the two
        // outcomes differently.
        viewModel.fbLoginCanceled();
    }

    @Override
    public void onError(FacebookException facebookException) {
        Intrinsics.checkNotNullParameter(facebookException, "exception");
        AuthMethodSelectorViewModel viewModel = this.owner.getViewModel();
        // The exception is checked for null but not passed on; the view model only learns that the
        // login failed.
        viewModel.fbLoginFailed();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AuthMethodSelectorViewModel viewModel = this.owner.getViewModel();
        // Success is reported before the profile is known, so observers of the profile source may
        // receive it later.
        viewModel.fbLoginSuccesfull();
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            // No current profile yet: create a request for it.
            new ProfileRequest(viewModel);
        } else {
            // Wrapping the profile in an Event lets each observer handle it as a one-time
            // delivery.
            viewModel.getProfileSource().setValue(new Event(profile));
        }
    }
}
