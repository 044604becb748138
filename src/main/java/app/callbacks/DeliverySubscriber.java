/*
 * Forwards each delivered trigger event, together with its triggered action, to the trigger
 * handler held by the manager passed to the constructor.
 */
package app.callbacks;

import app.core.d6;
import app.core.h6;
import app.core.q0;
import app.core.s4;
import app.core.t5;
import app.core.x;

import com.appboy.events.IEventSubscriber;

public final class DeliverySubscriber implements IEventSubscriber {
    public final x manager;

    public DeliverySubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        q0 event = (q0) obj;
        // The field is declared as d6, but the call below casts it to h6, so it must hold an h6 at
        // runtime or a ClassCastException is thrown.
        d6 triggerManager = manager.g;
        t5 triggerEvent = event.a;
        s4 triggeredAction = event.b;
        ((h6) triggerManager).a(triggerEvent, triggeredAction);
    }
}
