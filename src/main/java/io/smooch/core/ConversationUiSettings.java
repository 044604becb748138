/*
 * Holds one lazily built, process-wide settings object that reports whether the conversation input
 * is visible and keeps a set of Runnables registered for changes to that setting.
 */
package io.smooch.core;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConversationUiSettings {
    public static ConversationUiSettings c;
    /**
     * Starts as true, so the input counts as visible until this flag is changed.
     */
    public final AtomicBoolean a = new AtomicBoolean(true);
    /**
     * A HashSet, so adding the same Runnable twice keeps one entry.
     */
    public final Set<Runnable> b = new HashSet<>(1);

    public static ConversationUiSettings get() {
        // The instance is made on first call and reused after that.
        if (c == null) {
            c = new ConversationUiSettings();
        }
        return c;
    }

    public void addUiSettingChangedListener(Runnable runnable) {
        this.b.add(runnable);
    }

    public boolean getIsInputVisible() {
        return this.a.get();
    }

    public void removeUiSettingChangedListener(Runnable runnable) {
        this.b.remove(runnable);
    }
}
