/*
 * Handles the start of a new session. It queues a session-start event with empty data, then resets
 * state on several collaborators through the manager and clears the device object cache. Next it
 * requests a geofence refresh if configuration allows. Last, it asks the dispatcher for a content
 * refresh using the stored card and full-sync timestamps.
 */
package app.callbacks;

import app.core.i0;
import app.core.i1;
import app.core.j1;
import app.core.o2;
import app.core.r1;
import app.core.s3;
import app.core.x;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

import org.json.JSONObject;

public final class SessionStartSubscriber implements IEventSubscriber {
    public final x manager;

    public SessionStartSubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        i0 event = (i0) obj;
        String tag = x.s;
        AppboyLogger.d(tag, "Session start event for new session received.");
        String eventTag = o2.g;
        JSONObject data = new JSONObject();
        // The data object stays empty: session start carries no fields, unlike session end, which
        // records a duration.
        o2 sessionStart = new o2(bo.app.s_2.SESSION_START, data);
        ((j1) manager.c).b(sessionStart);
        ((i1) manager.a).a();
        manager.p();
        manager.e.f();
        s3 deviceCache = manager.f;
        AppboyLogger.v(s3.g, "Device object cache cleared.");
        // Removes every entry from the cache's preferences; apply() writes asynchronously, so the
        // clear may not yet be on disk when the later steps run.
        deviceCache.e.edit().clear().apply();
        // When automatic requests are disabled, no refresh is requested and only a debug line is
        // logged.
        if (manager.q.getIsAutomaticGeofenceRequestsEnabled()) {
            i.m.a.requestGeofenceRefresh(manager.d, false);
        } else {
            AppboyLogger.d(tag,
                    "Not automatically requesting Braze Geofence refresh on session created event due to configuration.");
        }
        r1 dispatcher = manager.c;
        // Each timestamp defaults to 0 when its key has never been written; with neither key
        // present, the dispatcher receives (0, 0).
        long lastCardUpdatedAt = manager.m.b.getLong("last_card_updated_at", 0L);
        long lastFullSyncAt = manager.m.b.getLong("last_full_sync_at", 0L);
        ((j1) dispatcher).a(lastCardUpdatedAt, lastFullSyncAt);
    }
}
