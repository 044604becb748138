package hint.horoscope.astrology.ui.home.you.main.sections;

/**
 * Each value maps to a fixed set of alphas in YouNatalChartSection.setData.
 */
public enum YouNatalChartVisibility {
    VISIBLE, FULLY_COVERED, COVERED_ONLY_TITLE_AND_SUBTITLE
}
