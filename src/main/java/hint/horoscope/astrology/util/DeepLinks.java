/*
 * Four fixed app-scheme URIs, one per main tab, each returned as a string by getDeeplink.
 */
package hint.horoscope.astrology.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DeepLinks {
    OPEN_CHAT_DEEP_LINK("astrologyapp://chat_tab"),
    OPEN_COMPATIBILITY_DEEP_LINK("astrologyapp://compatibility_tab"),
    OPEN_YOU_DEEP_LINK("astrologyapp://you_tab"),
    OPEN_HOROSCOPE_DEEP_LINK("astrologyapp://horoscope_tab");

    private final String deeplink;

    public final String getDeeplink() {
        return deeplink;
    }

    DeepLinks(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Companion holder with no members; its constructor ignores the marker argument, so null is
     * passed.
     */
    public static final DeepLinksCompanion Companion = new DeepLinksCompanion(null);

    public static final class DeepLinksCompanion {
        public DeepLinksCompanion(DefaultConstructorMarker marker) {
        }
    }
}
