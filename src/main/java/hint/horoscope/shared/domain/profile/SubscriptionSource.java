/*
 * Names where a subscription comes from, and has each source print as its display text.
 */
package hint.horoscope.shared.domain.profile;

import kotlin.jvm.internal.Intrinsics;

public enum SubscriptionSource {
    NONE("none"),
    WEB("Web"),
    GOOGLEPLAY("GooglePlay");
    
    /**
     * This is mutable, and the constant is shared, so setNameDisplay changes what toString returns
     * for every user of that constant.
     */
    private String nameDisplay;

    SubscriptionSource(String str) {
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
