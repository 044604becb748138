/*
 * Publishes an in-app message only when the manager's eligibility check passes for the event's
 * triggered action. After publishing, it records the current time for that action and as the last
 * trigger time. Otherwise it logs the action id and drops the message.
 */
package app.callbacks;

import app.core.d0;
import app.core.h6;
import app.core.i6;
import app.core.s4;
import app.core.x;
import app.core.y;

import com.appboy.events.IEventSubscriber;
import com.appboy.events.InAppMessageEvent;
import com.appboy.support.AppboyLogger;
import com.appboy.support.DateTimeUtils;

public final class InAppMessagePublishSubscriber implements IEventSubscriber {
    public final x manager;

    public InAppMessagePublishSubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        d0 event = (d0) obj;
        // Locking on the object that performs the check keeps the check, the publish and the time
        // recording together. Concurrent events handled here cannot interleave between them.
        synchronized (manager.l) {
            s4 triggeredAction = event.c;
            // Both timestamps recorded below come from nowInSeconds, so they are in seconds, not
            // milliseconds.
            if (((i6) manager.l).a(triggeredAction)) {
                ((y) manager.k).a(new InAppMessageEvent(event.a, event.b), InAppMessageEvent.class);
                ((i6) manager.l).a(triggeredAction, DateTimeUtils.nowInSeconds());
                ((h6) manager.g).k_3 = DateTimeUtils.nowInSeconds();
            } else {
                // Nothing is thrown; the message is dropped and only a debug log keeps the action
                // id.
                AppboyLogger.d(x.s, "Could not publish in-app message with trigger action id: " + triggeredAction.getId());
            }
        }
    }
}
