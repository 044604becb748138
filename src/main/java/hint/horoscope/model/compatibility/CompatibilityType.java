/*
 * Six constants: five specific areas, with OVERALL declared last.
 */
package hint.horoscope.model.compatibility;

public enum CompatibilityType {
    RELATIONSHIP, INTIMACY, FAMILY, FRIENDSHIP, WORK,
    OVERALL
}
