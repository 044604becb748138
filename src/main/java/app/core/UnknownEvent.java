/*
 * A GeofenceEvent with no added state, passing its transition type and JSON straight to the
 * superclass.
 */
package app.core;

import org.json.JSONObject;

public class UnknownEvent extends GeofenceEvent {
    public static final int TYPE_UNKNOWN = 0;

    public UnknownEvent(EventType transitionType, JSONObject event) {
        super(transitionType, event);

    }
}
