/*
 * When a push click event arrives, records on the manager that a push click occurred and keeps the
 * event. It then sends the API dispatcher a request built with the triggers flag set to TRUE.
 */
package app.callbacks;

import app.core.d3;
import app.core.j1;
import app.core.l2;
import app.core.m2;
import app.core.o0;
import app.core.r1;
import app.core.x;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class PushClickSubscriber implements IEventSubscriber {
    public final x manager;

    public PushClickSubscriber(x manager) {
        this.manager = manager;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object obj) {
        x manager = this.manager;
        o0 event = (o0) obj;
        // The flag and the stored event are set before the request is sent, so both are already in
        // place when the request goes out.
        manager.o.set(true);
        manager.p = event;
        AppboyLogger.i(x.s, "Requesting trigger update due to trigger-eligible push click event");
        r1 dispatcher = manager.c;
        Boolean triggersFlag = Boolean.TRUE;
        j1 apiDispatcher = (j1) dispatcher;
        // Sync parameters are built only when the field is non-null. The second argument is true
        // when its value is zero or negative: 0 gives (0, true) and 1200 gives (1200, false). When
        // the field is null, null is passed.
        l2 syncParams = apiDispatcher.i_4 != null
                ? new l2(apiDispatcher.i_4.e(), apiDispatcher.i_4.e() <= 0L)
                : null;
        String identifier = apiDispatcher.k_3;
        // Only the identifier, the triggers flag and the sync parameters are supplied; the other
        // two arguments are null.
        m2 requestParams = new m2(identifier, null, triggersFlag, syncParams, null);
        apiDispatcher.a(new d3(apiDispatcher.h.getBaseUrlForRequests(), requestParams));
    }
}
