/*
 * When a session ends, builds a session-end event with the session's duration under key "d" and
 * passes the session's a_4 value to it. It hands the event to the dispatcher, then requests an
 * immediate data flush.
 */
package app.callbacks;

import app.core.g2;
import app.core.j0;
import app.core.j1;
import app.core.o2;
import app.core.x;

import com.appboy.Appboy;
import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEndSubscriber implements IEventSubscriber {
    public final x manager;

    public SessionEndSubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        j0 event = (j0) obj;
        // A JSONException here only logs a warning. The flush below still runs, so data already
        // queued is sent even if this event is lost.
        try {
            g2 session = event.a;
            long duration = session.v();
            String eventTag = o2.g;
            JSONObject data = new JSONObject();
            data.put("d", duration);
            o2 sessionEnd = new o2(bo.app.s_2.SESSION_END, data);
            sessionEnd.a(session.a_4);
            ((j1) manager.c).b(sessionEnd);
        } catch (JSONException e) {
            AppboyLogger.w(x.s, "Could not create session end event.");
        }
        // This call sits outside the try, so the flush is requested whether or not building the
        // event succeeded.
        Appboy.getInstance(manager.d).requestImmediateDataFlush();
    }
}
