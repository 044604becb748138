/*
 * Names the four navigation targets of the settings section.
 */
package hint.horoscope.astrology.ui.home.settings;

public enum Destination {
    OVERVIEW,
    MANAGE_ACCOUNT,
    ACCOUNT_EDITOR,
    PLACE_SELECTOR
}
