/*
 * Names the four tabs of the home screen.
 */
package hint.horoscope.astrology.ui.home;

public enum HomeTab {
    HINT,
    COMPATIBILITY,
    YOU,
    CHAT
}
