/*
 * Lists the home screen's navigation targets, and each one records whether the bottom bar is shown
 * on it.
 */
package hint.horoscope.astrology.ui.home;

public enum Destination {
    HINT(false, true),
    COMPATIBILITY_SELECTOR(false, true),
    COMPATIBILITY_VIEWER(true, true),
    YOU(false, true),
    CHAT(false, true),
    ASPECT(false, true),
    /**
     * SETTINGS and the three detail screens that follow it hide the bottom bar, and every other
     * target shows it.
     */
    SETTINGS(true, false),
    YOU_SEE_ALL(false, false),
    SEE_ALL_ITEM(false, false),
    YOU_ITEM_INFO(false, false);
    
    public static final Companion Companion;
    private final boolean withBottomBar;

    public static final class Companion {
        public Companion() {
        }
    }

    private Destination(boolean withStatusBar, boolean withBottomBar) {
        this.withBottomBar = withBottomBar;
    }

    public final boolean getWithBottomBar() {
        return this.withBottomBar;
    }

    static {
        Companion = new Companion();
    }
}
