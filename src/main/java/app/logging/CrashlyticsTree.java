/*
 * Timber tree that copies warning and error messages into the Crashlytics log and drops every
 * lower priority.
 */
package app.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {
    @Override // timber.log.Timber.Tree
    public void log(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Only errors (6) and warnings (5) are forwarded to Crashlytics
        if (priority == Log.ERROR || priority == Log.WARN) {
            // Only the message text is recorded; the tag and the throwable are not passed on.
            FirebaseCrashlytics.getInstance().log(message);
        }
    }
}
