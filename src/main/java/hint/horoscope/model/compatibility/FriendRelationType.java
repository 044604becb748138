/*
 * Lists the two relationship kinds, romantic and friendship, in the compatibility model.
 */
package hint.horoscope.model.compatibility;

public enum FriendRelationType {
    ROMANTIC,
    FRIENDSHIP
}
