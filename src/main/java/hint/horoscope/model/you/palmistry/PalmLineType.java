/*
 * Names the three palm lines, LIFE, HEART and HEAD, that a palm zone of line type can refer to.
 */
package hint.horoscope.model.you.palmistry;

public enum PalmLineType {
    LIFE,
    HEART,
    HEAD
}
