/*
 * Two constants, ASPECT and PLANET, with no fields or methods.
 */
package hint.horoscope.model.you;

public enum Type {
    ASPECT,
    PLANET,
}
