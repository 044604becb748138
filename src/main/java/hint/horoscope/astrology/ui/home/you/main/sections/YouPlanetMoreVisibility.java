package hint.horoscope.astrology.ui.home.you.main.sections;

/**
 * Only two states, with no partial cover.
 */
public enum YouPlanetMoreVisibility {
    VISIBLE, FULLY_COVERED
}
