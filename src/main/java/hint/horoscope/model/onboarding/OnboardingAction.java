/*
 * Lists the steps of onboarding that can be reported as actions: auth choices and completions,
 * profile fields entered, offer and paywall steps, and web subscription checks. Each constant can
 * carry an optional Bundle of extras that travels with it.
 */
package hint.horoscope.model.onboarding;

import android.os.Bundle;

public enum OnboardingAction {
    AUTH_SKIPPED,
    EXISTS_EMAIL_ENTERED,
    NEW_EMAIL_ENTERED,
    EMAIL_AUTH_METHOD_SELECTED,
    PASSWORD_AUTH_COMPLETED,
    FB_AUTH_COMPLETED,
    GOOGLE_AUTH_COMPLETED,
    WEB_AUTH_COMPLETED,
    NAME_ENTERED,
    DATE_OF_BIRTH_ENTERED,
    TIME_OF_BIRTH_ENTERED,
    PLACE_OF_BIRTH_ENTERED,
    GENDER_SELECTED,
    RELATIONSHIP_SELECTED,
    PALM_OFFER_READ,
    PROFILE_CREATED,
    PAYWALL_COMPLETED,
    WEB_SUBSCRIPTION_EMAIL_CHECKER_REQUESTED,
    WEB_SUBSCRIPTION_PASSWORD_CHECKER_REQUESTED;


    /**
     * Each enum constant is one shared instance, so extras set here stay on that constant for
     * every holder until they are replaced; it starts as null.
     */
    private Bundle extras;

    OnboardingAction() {
        this.extras = null;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
