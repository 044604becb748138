package hint.horoscope.astrology.ui.home.you.main.sections;

/**
 * Besides the full states, two partial covers leave the last item or the title and help uncovered.
 */
public enum YouPlanetCoreVisibility {
    VISIBLE, FULLY_COVERED, COVERED_BESIDES_OF_LAST_ITEM, COVERED_BESIDES_OF_TITLE_AND_HELP
}
