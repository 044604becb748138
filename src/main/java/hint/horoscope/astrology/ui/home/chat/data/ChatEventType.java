/*
 * Tags each chat event as free text, a typing indicator, or predefined text.
 */
package hint.horoscope.astrology.ui.home.chat.data;

public enum ChatEventType {
    TEXT,
    TYPING_INDICATOR,
    PREDEFINED_TEXT
}
