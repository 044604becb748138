/*
 * Stores the context it is given and exposes a log tag and a fixed array of fully qualified
 * Firebase class names. The shown code declares no methods that read them.
 */
package app.core;

import android.content.Context;

import com.appboy.support.AppboyLogger;

public class FirebaseCompatChecker {
    public static final String logTag = AppboyLogger.getBrazeLogTag(FirebaseCompatChecker.class);
    // Firebase class names
    public static final String[] firebaseClassNames = {
            "com.google.firebase.iid.FirebaseInstanceId"
    };
    public final Context context;

    public FirebaseCompatChecker(Context context) {
        this.context = context;
    }
}
