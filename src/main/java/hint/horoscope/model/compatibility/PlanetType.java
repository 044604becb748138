/*
 * Enumerates four planet constants: Sun, Moon, Venus and Mercury.
 */
package hint.horoscope.model.compatibility;

public enum PlanetType {
    SUN,
    MOON,
    VENUS,
    MERCURY
}
