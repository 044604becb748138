/*
 * Lists the subscription states: premium, none, or a web subscription that still needs restoring.
 */
package hint.horoscope.shared.domain.profile;

public enum SubscriptionState {
    PREMIUM,
    NONE,
    NEED_TO_RESTORE_WEB
}
