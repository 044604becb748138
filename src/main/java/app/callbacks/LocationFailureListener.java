/*
 * Failure callback for a single location request: logs the exception at error level and passes
 * false to the location manager's one-argument method.
 */
package app.callbacks;

import app.core.g1;
import app.core.i4;
import app.core.q1;

import com.appboy.support.AppboyLogger;

public final class LocationFailureListener implements k.h.a.d.n.f {
    public final q1 locationManager;

    public LocationFailureListener(q1 locationManager) {
        this.locationManager = locationManager;
    }

    @Override // k.h.a.d.n.f
    public final void a(Exception e) {
        q1 locationManager = this.locationManager;
        // Passing the exception makes the log include its stack trace.
        AppboyLogger.e(i4.a_4, "Failed to get single location update from Google Play services.", e);
        ((g1) locationManager).a(false);
    }
}
