/*
 * A GeofenceEvent that also records the id of the trigger it belongs to. The transition type and
 * JSON go to the superclass, and its type constant is 0.
 */
package app.core;

import org.json.JSONObject;

public class TriggerEvent extends GeofenceEvent {
    public static final int EVENT_TYPE = 0;
    public final String triggerId;

    public TriggerEvent(EventType transitionType, JSONObject eventJson, String triggerId) {
        super(transitionType, eventJson);
        this.triggerId = triggerId;
    }


}
