/*
 * Two states, VISIBLE and FULLY_COVERED, with no fields or behaviour.
 */
package hint.horoscope.astrology.ui.home.you.main.sections;

public enum YouHeaderSectionVisibility {
    VISIBLE, FULLY_COVERED
}
