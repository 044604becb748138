package app.core;

import com.appboy.support.AppboyLogger;

/**
 * Holds a Braze log tag for use with AppboyLogger.
 */
public final class LogTags {

    /**
     * Braze log tag built from this class through AppboyLogger.
     */
    public static final String TAG = AppboyLogger.getBrazeLogTag(LogTags.class);
}
