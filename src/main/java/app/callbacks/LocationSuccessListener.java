/*
 * Success callback for a single location request: logs at verbose level and passes true to the
 * location manager's one-argument method.
 */
package app.callbacks;

import app.core.g1;
import app.core.i4;
import app.core.q1;

import com.appboy.support.AppboyLogger;

public final class LocationSuccessListener implements k.h.a.d.n.g {
    public final q1 locationManager;

    public LocationSuccessListener(q1 locationManager) {
        this.locationManager = locationManager;
    }

    @Override // k.h.a.d.n.g
    public final void onSuccess(Object obj) {
        q1 locationManager = this.locationManager;
        // The success result type is Void, so it carries no value and is never read.
        Void result = (Void) obj;
        AppboyLogger.v(i4.a_4, "Single location request from Google Play services was successful.");
        ((g1) locationManager).a(true);
    }
}
