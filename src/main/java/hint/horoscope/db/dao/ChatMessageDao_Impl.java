package hint.horoscope.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import hint.horoscope.db.entity.ChatMessage;

import i.m.a;
import i.v.b;
import i.v.h_2;
import i.x.a.f;
import i.x.a.g.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ChatMessageDao_Impl implements ChatMessageDao {
  private final RoomDatabase __db;
  private final b<ChatMessage> __insertionAdapterOfChatMessage;

  public ChatMessageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new b<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ChatMessage` (`uid`,`isFromCurrentUser`,`name`,`message`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final f stmt, final ChatMessage value) {
        ((e_2) stmt).a.bindLong(1, value.getUid());
        final int _tmp;
        _tmp = value.isFromCurrentUser() ? 1 : 0;
        ((e_2) stmt).a.bindLong(2, _tmp);
        if (value.getName() == null) {
          ((e_2) stmt).a.bindNull(3);
        } else {
          ((e_2) stmt).a.bindString(3, value.getName());
        }
        if (value.getMessage() == null) {
          ((e_2) stmt).a.bindNull(4);
        } else {
          ((e_2) stmt).a.bindString(4, value.getMessage());
        }
        ((e_2) stmt).a.bindLong(5, value.getDate());
      }
    };
  }

  @Override
  public void insert(final ChatMessage chatMessage) {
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
    final String _sql = "SELECT * FROM chatmessage ORDER BY date";
    // Reuse a pooled query object when one is available, otherwise create a new one
    final TreeMap<Integer, h_2> _pool = h_2.i;
    h_2 _statement = null;
    synchronized (_pool) {
      final Map.Entry<Integer, h_2> _entry = _pool.ceilingEntry(0);
      if (_entry != null) {
        _pool.remove(_entry.getKey());
        _statement = _entry.getValue();
        _statement.a = _sql;
        _statement.h = 0;
      }
    }
    if (_statement == null) {
      _statement = new h_2(0);
      _statement.a = _sql;
      _statement.h = 0;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUid = a.j(_cursor, "uid");
      final int _cursorIndexOfIsFromCurrentUser = a.j(_cursor, "isFromCurrentUser");
      final int _cursorIndexOfName = a.j(_cursor, "name");
      final int _cursorIndexOfMessage = a.j(_cursor, "message");
      final int _cursorIndexOfDate = a.j(_cursor, "date");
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
      _cursor.close();
      _statement.f();
    }
  }
}
