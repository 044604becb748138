/*
 * Parses and prints subscription statuses through a changeable display name per constant.
 */
package hint.horoscope.shared.domain.profile;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public enum SubscriptionStatus {
    TRIAL("Trial"),
    NORMAL("Normal"),
    CANCELLED("Cancelled");
    
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private String nameDisplay;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The compare is case-insensitive and uses toString, which is the current nameDisplay.
         * Examples: "trial" gives TRIAL; "ACTIVE" or "normal" gives NORMAL; "expired", an empty
         * string or null gives CANCELLED. So any unknown text falls through to CANCELLED.
         */
        public final SubscriptionStatus fromString(String str) {
            SubscriptionStatus subscriptionStatus = SubscriptionStatus.TRIAL;
            // true ^ x is the same as !x: the NORMAL check runs only when the text is not the
            // TRIAL name.
            if (true ^ StringsKt.equals(str, subscriptionStatus.toString(), true)) {
                subscriptionStatus = SubscriptionStatus.NORMAL;
                if (!StringsKt.equals(str, subscriptionStatus.toString(), true) && !StringsKt.equals(str, "Active", true)) {
                    subscriptionStatus = SubscriptionStatus.CANCELLED;
                }
            }
            return subscriptionStatus;
        }
    }

    private SubscriptionStatus(String str) {
        this.nameDisplay = str;
    }

    public final String getNameDisplay() {
        return this.nameDisplay;
    }

    public final void setNameDisplay(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.nameDisplay = str;
    }

    @Override
    public String toString() {
        return this.nameDisplay;
    }
}
