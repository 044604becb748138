/*
 * Calls the manager's p() method on every received event; the event's contents are not read.
 */
package app.callbacks;

import app.core.e0;
import app.core.x;

import com.appboy.events.IEventSubscriber;

public final class ServiceRefreshSubscriber implements IEventSubscriber {
    public final x manager;

    public ServiceRefreshSubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        e0 event = (e0) obj;
        // Session start calls the same method, so both events reach this refresh through one path.
        manager.p();
    }
}
