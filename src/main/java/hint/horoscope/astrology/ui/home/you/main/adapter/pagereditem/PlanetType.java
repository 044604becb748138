/*
 * Enumerates seven chart points, each carrying a fixed lowercase snake_case string that
 * getPlanetName returns unchanged for callers to use.
 */
package hint.horoscope.astrology.ui.home.you.main.adapter.pagereditem;

public enum PlanetType {
    SUN("sun"),
    MOON("moon"),
    RISING_SIGN("rising_sign"),
    MERCURY("mercury"),
    JUPITER("jupiter"),
    MIDHEAVEN("midheaven"),
    VENUS("venus");

    private final String planetName;

    PlanetType(String planetName) {
        this.planetName = planetName;
    }

    public final String getPlanetName() {
        return planetName;
    }
}
