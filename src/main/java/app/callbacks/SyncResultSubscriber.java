/*
 * Applies the parts of a server response to local state. Device data and user data each go to
 * their cache with true as the second argument, and an item batch is handed to the store. Each
 * part is optional and is skipped when null.
 */
package app.callbacks;

import app.core.a2;
import app.core.b0;
import app.core.h3;
import app.core.k2;
import app.core.n2;
import app.core.o1;
import app.core.x;

import com.appboy.events.IEventSubscriber;

import java.util.ArrayList;

public final class SyncResultSubscriber implements IEventSubscriber {
    public final x manager;

    public SyncResultSubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        b0 event = (b0) obj;
        h3 response = event.a;
        k2 deviceData = response.f();
        if (deviceData != null) {
            manager.f.a(deviceData, true);
        }
        n2 userData = response.b();
        if (userData != null) {
            manager.e.a(userData, true);
        }
        a2 itemBatch = response.c();
        if (itemBatch != null) {
            o1 store = manager.h;
            // The ArrayList constructor copies the batch's items, so the store gets its own list
            // and later changes to the batch's list do not reach it.
            ArrayList items = new ArrayList<>(itemBatch.a);
            store.a.a(items);
        }
    }
}
