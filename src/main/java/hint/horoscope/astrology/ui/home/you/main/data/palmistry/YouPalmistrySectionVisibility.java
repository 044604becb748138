/*
 * Two states, VISIBLE and FULLY_COVERED, with no fields or behaviour.
 */
package hint.horoscope.astrology.ui.home.you.main.data.palmistry;

public enum YouPalmistrySectionVisibility {
    VISIBLE, FULLY_COVERED
}
