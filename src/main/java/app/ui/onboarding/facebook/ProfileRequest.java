/*
 * Watches the current Facebook profile and hands each non-null new profile to the auth method view
 * model's profile source as an Event.
 */
package app.ui.onboarding.facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import app.livedata.event.Event;

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModel;

public final class ProfileRequest extends ProfileTracker {
    public final AuthMethodSelectorViewModel viewModel;

    public ProfileRequest(AuthMethodSelectorViewModel authMethodSelectorViewModel) {
        this.viewModel = authMethodSelectorViewModel;
    }

    // The profile Facebook loads after the login goes to the sign-in screen
    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // Null profiles are skipped, so the profile source only ever receives a real profile.
        if (currentProfile != null) {
            viewModel.getProfileSource().setValue(new Event(currentProfile));
        }
    }
}
