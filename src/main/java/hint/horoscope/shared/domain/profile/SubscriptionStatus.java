package hint.horoscope.shared.domain.profile;

import bj.Strings;

import ti.ConstructorMarker;

import y.Intrinsics;

public enum SubscriptionStatus {
    TRIAL("Trial"),
    NORMAL("Normal"),
    CANCELLED("Cancelled");
    
    public static final Companion Companion = new Companion((ConstructorMarker) null);
    private String nameDisplay;

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }

        public final SubscriptionStatus fromString(String str) {
            SubscriptionStatus subscriptionStatus = SubscriptionStatus.TRIAL;
            if (true ^ Strings.equals(str, subscriptionStatus.toString(), true)) {
                subscriptionStatus = SubscriptionStatus.NORMAL;
                if (!Strings.equals(str, subscriptionStatus.toString(), true) && !Strings.equals(str, "Active", true)) {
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
