/*
 * Room-based implementation of the reaction DAO over a ChatMessageReaction table with id and
 * userReaction columns. Two statement adapters built in the constructor bind an entity's fields to
 * INSERT OR REPLACE and UPDATE OR ABORT statements; insert and update run them inside a
 * transaction that commits only if no exception escapes. The read methods acquire a pooled
 * RoomSQLiteQuery, map cursor rows to new entities with a null-tolerant id, and close the cursor
 * in finally blocks. getAllFlow instead hands a Callable to CoroutinesRoom, which reruns it
 * whenever the table changes.
 */
package hint.horoscope.db.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import hint.horoscope.db.entity.ChatMessageReaction;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatMessageReactionDao_Impl implements ChatMessageReactionDao {
    /**
     * Shared database handle; every method checks and runs against it, and both adapters compile
     * their statements from it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChatMessageReaction> __insertionAdapterOfChatMessageReaction;
    private final EntityDeletionOrUpdateAdapter<ChatMessageReaction> __updateAdapterOfChatMessageReaction;

    public ChatMessageReactionDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfChatMessageReaction = new EntityInsertionAdapter<ChatMessageReaction>(roomDatabase) {
            @Override
            public String createQuery() {
                // REPLACE means inserting a reaction whose id already exists overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `ChatMessageReaction` (`id`,`userReaction`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageReaction chatMessageReaction) {
                // A null id binds SQL NULL at position 1; otherwise the string is bound.
                if (chatMessageReaction.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatMessageReaction.getId());
                }
                // The int reaction is widened to a long for binding and read back with getInt by
                // the query methods.
                statement.bindLong(2, chatMessageReaction.getUserReaction());
            }
        };
        this.__updateAdapterOfChatMessageReaction = new EntityDeletionOrUpdateAdapter<ChatMessageReaction>(roomDatabase) {
            @Override
            public String createQuery() {
                // The id is bound twice, at position 1 as the new value and at position 3 to
                // select the row, so an update never moves a reaction to another id; a null id
                // matches no row, since NULL = NULL is not true in SQL, and nothing changes.
                return "UPDATE OR ABORT `ChatMessageReaction` SET `id` = ?,`userReaction` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageReaction chatMessageReaction) {
                if (chatMessageReaction.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatMessageReaction.getId());
                }
                statement.bindLong(2, chatMessageReaction.getUserReaction());
                if (chatMessageReaction.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, chatMessageReaction.getId());
                }
            }
        };
    }

    @Override
    public void insert(ChatMessageReaction chatMessageReaction) {
        // Room throws here if this blocking call is made while a coroutine transaction is open on
        // the database.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatMessageReaction.insert(chatMessageReaction);
            // Marks success; endTransaction in finally then commits, or rolls back if insert threw
            // before reaching this line.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ChatMessageReaction chatMessageReaction) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE; an id with no stored row changes zero
            // rows without error.
            this.__updateAdapterOfChatMessageReaction.handle(chatMessageReaction);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChatMessageReaction> getAll() {
        // Zero bind arguments; the statement comes from a shared pool and is released in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatmessagereaction", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indices are looked up by column name once, throwing if a column is missing, so the
            // table's column order does not matter.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userReactionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userReaction");
            // Sized to the row count; an empty table yields an empty list, never null.
            ArrayList<ChatMessageReaction> reactions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL id becomes a null string in the entity rather than failing.
                reactions.add(new ChatMessageReaction(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.getInt(userReactionIndex)));
            }
            return reactions;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<ChatMessageReaction> getAllFlow() {
        // Acquired once for the whole life of the Flow and reused by every rerun of call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatmessagereaction", 0);
        // The flow observes the chatmessagereaction table, so each write there reruns call and
        // emits its new result; false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"chatmessagereaction"}, new Callable<ChatMessageReaction>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public ChatMessageReaction call() throws Exception {
                ChatMessageReaction chatMessageReaction;
                Cursor cursor = DBUtil.query(ChatMessageReactionDao_Impl.this.__db, _statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userReactionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userReaction");
                    // Only the first row is emitted though the query selects every row; for
                    // example, with three stored reactions the flow emits whichever the cursor
                    // returns first, and an empty table emits null.
                    if (cursor.moveToFirst()) {
                        chatMessageReaction = new ChatMessageReaction(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.getInt(userReactionIndex));
                    } else {
                        chatMessageReaction = null;
                    }
                    return chatMessageReaction;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public ChatMessageReaction getMessageReaction(String id) {
        // One bind slot for the id; a null id binds NULL, which the equality test never matches,
        // so the method then returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatmessagereaction WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.__db.assertNotSuspendingTransaction();
        // Stays null when no row matches.
        ChatMessageReaction chatMessageReaction = null;
        Cursor cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userReactionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userReaction");
            // If several rows share the id, only the first one the cursor returns is mapped.
            if (cursor.moveToFirst()) {
                chatMessageReaction = new ChatMessageReaction(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.getInt(userReactionIndex));
            }
        } finally {
            cursor.close();
            _statement.release();
        }
        return chatMessageReaction;
    }

    /**
     * Returns an empty list: no type converters are used, as both columns map to plain text and
     * integer values.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
