/*
 * On each received event, sets the owner's flag to false, whatever the event holds.
 */
package app.callbacks;

import app.core.h1;
import app.core.i0;

import com.appboy.events.IEventSubscriber;

public final class FlagResetSubscriber implements IEventSubscriber {
    public final h1 owner;

    public FlagResetSubscriber(h1 owner) {
        this.owner = owner;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        h1 owner = this.owner;
        i0 event = (i0) obj;
        // Only the event's arrival matters here; the cast above fails fast if a different event
        // type is delivered.
        owner.d.set(false);
    }
}
