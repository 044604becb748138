/*
 * Defines log events for compatibility-screen actions on top of LogEvent. Each nested subclass is
 * a template: its no-argument constructor passes only the event name with mask 6, so the template
 * holds an empty attribute map and no event type. Calling build() on a template returns a separate
 * plain CompatibilityEvent with the same name and attributes and the type set to Navigation.
 * Unlike the class of the same simple name in the log package, this class also keeps its own copy
 * of the type, readable through getType().
 */
package hint.horoscope.model.compatibility;

import hint.horoscope.model.base.LogEvent;

import java.util.Map;

import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public class CompatibilityEvent extends LogEvent {
    /**
     * Same value that is handed to LogEvent. It is null on every nested template, because mask 6
     * drops the type, and Navigation on every event made by build().
     */
    private final EventType type;

    /**
     * The template sets only the event name, and build() produces the typed event. Every nested
     * class below repeats this pattern and differs only in its name string.
     */
    public static final class CompatibilityDeleteFriend extends CompatibilityEvent {
        public CompatibilityDeleteFriend() {
            // Mask 6 is 2 | 4, so both defaults apply: the null attrs becomes an empty map and the
            // null type stays null.
            super("CompatibilityDeleteFriend", null, null, 6, null);
        }

        /**
         * Returns a new object rather than this one. The result reuses this template's name and
         * attribute map but carries EventType.Navigation, so getType() on the result is non-null
         * while getType() on the template is null.
         */
        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityEditFriend extends CompatibilityEvent {
        public CompatibilityEditFriend() {
            super("CompatibilityEditFriend", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityFriendshipToggle extends CompatibilityEvent {
        public CompatibilityFriendshipToggle() {
            super("CompatibilityFriendshipToggle", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityRomanticToggle extends CompatibilityEvent {
        public CompatibilityRomanticToggle() {
            super("CompatibilityRomanticToggle", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    /**
     * The Share* templates cover Mercury, Moon, Score, Sun and Venus, each in a Friendship and a
     * Romantic form, giving ten templates that share the same build() behaviour.
     */
    public static final class CompatibilityShareMyMercuryFriendship extends CompatibilityEvent {
        public CompatibilityShareMyMercuryFriendship() {
            super("CompatibilityShareMyMercuryFriendship", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyMercuryRomantic extends CompatibilityEvent {
        public CompatibilityShareMyMercuryRomantic() {
            super("CompatibilityShareMyMercuryRomantic", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyMoonFriendship extends CompatibilityEvent {
        public CompatibilityShareMyMoonFriendship() {
            super("CompatibilityShareMyMoonFriendship", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyMoonRomantic extends CompatibilityEvent {
        public CompatibilityShareMyMoonRomantic() {
            super("CompatibilityShareMyMoonRomantic", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyScoreFriendship extends CompatibilityEvent {
        public CompatibilityShareMyScoreFriendship() {
            super("CompatibilityShareMyScoreFriendship", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyScoreRomantic extends CompatibilityEvent {
        public CompatibilityShareMyScoreRomantic() {
            super("CompatibilityShareMyScoreRomantic", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMySunFriendship extends CompatibilityEvent {
        public CompatibilityShareMySunFriendship() {
            super("CompatibilityShareMySunFriendship", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMySunRomantic extends CompatibilityEvent {
        public CompatibilityShareMySunRomantic() {
            super("CompatibilityShareMySunRomantic", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyVenusFriendship extends CompatibilityEvent {
        public CompatibilityShareMyVenusFriendship() {
            super("CompatibilityShareMyVenusFriendship", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CompatibilityShareMyVenusRomantic extends CompatibilityEvent {
        public CompatibilityShareMyVenusRomantic() {
            super("CompatibilityShareMyVenusRomantic", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    /**
     * LogEvent receives all three values before the null checks on eventName and attrs run. The
     * type is never checked and may be null.
     */
    public CompatibilityEvent(String eventName, Map<String, String> attrs, EventType type) {
        super(eventName, attrs, type);
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.type = type;
    }

    // Bit 2 of the mask leaves attrs empty, bit 4 leaves the event type unset.
    public CompatibilityEvent(String eventName, Map attrs, EventType type, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: with mask 0 the given attrs and type pass through unchanged, and with mask 6
        // the call becomes this(eventName, emptyMap, null) whatever was passed.
        this(eventName, (i & 2) != 0 ? Collections.emptyMap() : attrs, (i & 4) != 0 ? null : type);
    }

    /**
     * Returns null on a template instance and Navigation on an event returned by build().
     */
    public final EventType getType() {
        return this.type;
    }
}
