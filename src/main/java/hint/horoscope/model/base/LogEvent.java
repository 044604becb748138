/*
 * Holds a logged event as a name, a map of string attributes and an optional EventType, all fixed
 * at construction. The second constructor picks defaults from a bit mask and then delegates to the
 * first.
 */
package hint.horoscope.model.base;

import java.util.Map;

import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class LogEvent {
    private final String eventName;
    private final Map<String, String> attrs;
    private final EventType eventType;

    public final Map<String, String> getAttrs() {
        return this.attrs;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final EventType getEventType() {
        return this.eventType;
    }


    public LogEvent(String eventName, Map<String, String> attrs, EventType eventType) {

        // A null name or attribute map throws here, while eventType may be null. The map is kept
        // by reference, so later changes made by the caller show through getAttrs.
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.eventName = eventName;
        this.attrs = attrs;
        this.eventType = eventType;
    }

    // Defaults: bit 2 selects an empty attribute map, bit 4 a null event type
    public LogEvent(String eventName, Map attrs, EventType eventType, int mask, DefaultConstructorMarker marker) {
        // When a bit is set, the passed value is ignored. For example, mask 6 gives an immutable
        // empty map and a null type, whatever attrs and eventType were.
        this(eventName, (mask & 2) != 0 ? Collections.emptyMap() : attrs, (mask & 4) != 0 ? null : eventType);
    }

    public enum EventType {
        Unknown,
        Navigation,
        Location,
        Search,
        Transaction,
        UserContent,
        UserPreference,
        Social,
        Other,
        Media
    }

}
