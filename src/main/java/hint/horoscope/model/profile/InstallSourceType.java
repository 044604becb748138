/*
 * Tells the plain default install apart from one that came through the palmistry deep link.
 */
package hint.horoscope.model.profile;

public enum InstallSourceType {
    DEFAULT,
    PALMISTRY_DEEPLINK
}
