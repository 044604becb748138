/*
 * Writes ChatMessage rows to a SQLite table and reads them back through a RoomDatabase. The
 * constructor prepares an insertion adapter that turns a message into INSERT parameters. insert
 * runs that adapter inside a transaction. getAll runs a SELECT and builds one ChatMessage per row.
 * Both methods use the same RoomDatabase, which is held from construction.
 */
package hint.horoscope.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import hint.horoscope.db.entity.ChatMessage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessageDao_Impl implements ChatMessageDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  public ChatMessageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 is sent as NULL through nullif, so a message that has no id yet is stored
        // without an explicit key value. OR ABORT makes a row that breaks a table constraint fail
        // the statement with an exception.
        return "INSERT OR ABORT INTO `ChatMessage` (`uid`,`isFromCurrentUser`,`name`,`message`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChatMessage value) {
        stmt.bindLong(1, value.getUid());
        final int _tmp;
        // The boolean is stored as 1 or 0, and getAll reads any nonzero value back as true.
        _tmp = value.isFromCurrentUser() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null name or message is written as SQL NULL, and getString returns null for it when
        // the row is read back.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        stmt.bindLong(5, value.getDate());
      }
    };
  }

  @Override
  public void insert(final ChatMessage chatMessage) {
    // If the adapter throws, endTransaction runs in the finally block without
    // setTransactionSuccessful having been called, so the insert is rolled back rather than
    // committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatMessage> getAll() {
    // Rows come back in ascending date order. Messages with equal dates have no fixed order among
    // themselves.
    final String _sql = "SELECT * FROM chatmessage ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up once by name, before the loop. A missing column throws here
      // instead of a wrong field being read later.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIsFromCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCurrentUser");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The list is presized to the cursor's row count, and an empty table yields an empty list.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final boolean _tmpIsFromCurrentUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCurrentUser);
        _tmpIsFromCurrentUser = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item = new ChatMessage(_tmpUid,_tmpIsFromCurrentUser,_tmpName,_tmpMessage,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the acquired query both run even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
