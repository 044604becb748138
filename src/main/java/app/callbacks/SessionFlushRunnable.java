/*
 * A task that, when run, logs and asks the SDK instance for the stored context to flush its data
 * immediately.
 */
package app.callbacks;

import android.content.Context;

import app.core.l1;

import com.appboy.Appboy;
import com.appboy.support.AppboyLogger;

public final class SessionFlushRunnable implements Runnable {
    public final Context context;

    public SessionFlushRunnable(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        AppboyLogger.d(l1.m, "Requesting data flush on internal session close flush timer.");
        // The instance is looked up each time the task runs, using the context captured at
        // construction.
        Appboy.getInstance(context).requestImmediateDataFlush();
    }
}
