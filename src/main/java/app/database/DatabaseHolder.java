/*
 * Opens the Room database file named hint_database and publishes it through a static field, so
 * other code reads DatabaseHolder.database once an instance has been built.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import hint.horoscope.db.HintDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseHolder {
    public DatabaseHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // AUTOMATIC lets Room choose write-ahead logging unless the device reports low RAM.
        HintDatabase build = Room.databaseBuilder(context, HintDatabase.class, "hint_database").setJournalMode(RoomDatabase.JournalMode.AUTOMATIC).build();
        Intrinsics.checkNotNullExpressionValue(build, "Room.databaseBuilder(\n  …tabase\"\n        ).build()");
        database = build;
    }

    /**
     * Null until the constructor first runs; each new holder replaces it with a fresh database
     * object.
     */
    public static HintDatabase database;
}
