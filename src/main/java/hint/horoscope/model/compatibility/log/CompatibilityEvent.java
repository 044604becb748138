/*
 * Defines a second set of log-event templates for compatibility-screen clicks, with the same
 * simple name as the class in the parent package. Each nested constructor passes only its event
 * name with mask 6, which leaves the attributes empty and the type null. Its build() then returns
 * a fresh CompatibilityEvent with that name and map and EventType.Navigation. This class keeps no
 * type field of its own, so the type is stored only in LogEvent.
 */
package hint.horoscope.model.compatibility.log;

import hint.horoscope.model.base.LogEvent;

import java.util.Map;

import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public class CompatibilityEvent extends LogEvent {

    public static final class AddFriendButtonClicked extends CompatibilityEvent {
        public AddFriendButtonClicked() {
            // Mask 6 (2 | 4) discards both trailing arguments: attrs becomes an empty map and the
            // type stays null.
            super("AddFriendButtonClicked", null, null, 6, null);
        }

        /**
         * Builds a new event from this template's name and attributes with type Navigation. The
         * template itself stays untyped.
         */
        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class CheckCompatibilityButtonClicked extends CompatibilityEvent {
        public CheckCompatibilityButtonClicked() {
            super("CheckCompatibilityButtonClicked", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    /**
     * The four *PlanetsHelperClicked templates match the four PlanetType constants by name, and
     * each follows the same template-and-build pattern.
     */
    public static final class MercuryPlanetsHelperClicked extends CompatibilityEvent {
        public MercuryPlanetsHelperClicked() {
            super("MercuryPlanetsHelperClicked", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class MoonPlanetsHelperClicked extends CompatibilityEvent {
        public MoonPlanetsHelperClicked() {
            super("MoonPlanetsHelperClicked", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class SaveReportButtonClicked extends CompatibilityEvent {
        public SaveReportButtonClicked() {
            super("SaveReportButtonClicked", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class SunPlanetsHelperClicked extends CompatibilityEvent {
        public SunPlanetsHelperClicked() {
            super("SunPlanetsHelperClicked", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    public static final class VenusPlanetsHelperClicked extends CompatibilityEvent {
        public VenusPlanetsHelperClicked() {
            super("VenusPlanetsHelperClicked", null, null, 6, null);
        }

        public final CompatibilityEvent build() {
            return new CompatibilityEvent(getEventName(), getAttrs(), EventType.Navigation);
        }
    }

    /**
     * eventName and attrs are checked for null only after LogEvent has received them. The type is
     * not checked and may be null.
     */
    public CompatibilityEvent(String eventName, Map<String, String> attrs, EventType type) {
        super(eventName, attrs, type);
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    // Bit 2 of the mask leaves attrs empty, bit 4 leaves the event type unset.
    public CompatibilityEvent(String eventName, Map attrs, EventType type, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 alone would keep the given type but replace attrs with an empty map,
        // while mask 6, used by every template here, replaces both.
        this(eventName, (i & 2) != 0 ? Collections.emptyMap() : attrs, (i & 4) != 0 ? null : type);
    }
}
