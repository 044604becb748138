package hint.horoscope.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import hint.horoscope.db.dao.ChatMessageDao;
import hint.horoscope.db.dao.ChatMessageDao_Impl;

import i.v.e_2;
import i.v.g;
import i.x.a.c;
import i.x.a.g.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HintDatabase_Impl extends HintDatabase {
  private volatile ChatMessageDao _chatMessageDao;

  @Override
  public c createOpenHelper(i.v.a configuration) {
    final g _openCallback = new g(configuration, new g.a(1) {
      @Override
      public void createAllTables(i.x.a.b _db) {
        ((i.x.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFromCurrentUser` INTEGER NOT NULL, `name` TEXT NOT NULL, `message` TEXT NOT NULL, `date` INTEGER NOT NULL)");
        ((i.x.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((i.x.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3d04c8311c14ed35ee0e3d37ec318d18')");
      }

      @Override
      public void dropAllTables(i.x.a.b _db) {
        ((i.x.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        if (mCallbacks != null) {
          // The registered callbacks have nothing to do here; each one is only checked for null
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.a) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(i.x.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.a) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(i.x.a.b _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.a) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPreMigrate(i.x.a.b _db) {
        // Drop the FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        final Cursor _cursor = ((i.x.a.g.a) _db).f(new i.x.a.a("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            ((i.x.a.g.a) _db).a.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(i.x.a.b _db) {
      }

      @Override
      public g.b onValidateSchema(i.x.a.b _db) {
        final HashMap<String, i.v.m.c.a> _columnsChatMessage = new HashMap<String, i.v.m.c.a>(5);
        _columnsChatMessage.put("uid", new i.v.m.c.a("uid", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("isFromCurrentUser", new i.v.m.c.a("isFromCurrentUser", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("name", new i.v.m.c.a("name", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("message", new i.v.m.c.a("message", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("date", new i.v.m.c.a("date", "INTEGER", true, 0, null, 1));
        final HashSet<i.v.m.c.b> _foreignKeysChatMessage = new HashSet<i.v.m.c.b>(0);
        final HashSet<i.v.m.c.d> _indicesChatMessage = new HashSet<i.v.m.c.d>(0);
        final i.v.m.c _infoChatMessage = new i.v.m.c("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);

        // Read the table as it exists in the database
        final i.x.a.g.a _database = (i.x.a.g.a) _db;
        final HashMap<String, i.v.m.c.a> _existingColumns = new HashMap<String, i.v.m.c.a>();
        final Cursor _columnsCursor = _database.f(new i.x.a.a("PRAGMA table_info(`ChatMessage`)"));
        try {
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              _existingColumns.put(_name, new i.v.m.c.a(_name, _columnsCursor.getString(_typeIndex),
                  _columnsCursor.getInt(_notNullIndex) != 0, _columnsCursor.getInt(_pkIndex),
                  _columnsCursor.getString(_defaultValueIndex), 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        final HashSet<i.v.m.c.b> _existingForeignKeys = new HashSet<i.v.m.c.b>();
        final Cursor _foreignKeysCursor = _database.f(new i.x.a.a("PRAGMA foreign_key_list(`ChatMessage`)"));
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final List<i.v.m.c.c_2> _mappings = i.v.m.c.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeysCursor.moveToPosition(_position);
            // Only the first row of each foreign key describes it
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _fromColumns = new ArrayList<String>();
            final ArrayList<String> _toColumns = new ArrayList<String>();
            for (i.v.m.c.c_2 _mapping : _mappings) {
              if (_mapping.a == _id) {
                _fromColumns.add(_mapping.c);
                _toColumns.add(_mapping.d);
              }
            }
            _existingForeignKeys.add(new i.v.m.c.b(_foreignKeysCursor.getString(_tableIndex),
                _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                _fromColumns, _toColumns));
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Indices stay null when the pragma lacks a column or an index can't be read
        HashSet<i.v.m.c.d> _existingIndices = null;
        final Cursor _indicesCursor = _database.f(new i.x.a.a("PRAGMA index_list(`ChatMessage`)"));
        try {
          final int _indexNameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_indexNameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final HashSet<i.v.m.c.d> _indices = new HashSet<i.v.m.c.d>();
            boolean _complete = true;
            while (_indicesCursor.moveToNext()) {
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final i.v.m.c.d _index = i.v.m.c.b(_database, _indicesCursor.getString(_indexNameIndex),
                  _indicesCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                _complete = false;
                break;
              }
              _indices.add(_index);
            }
            if (_complete) {
              _existingIndices = _indices;
            }
          }
        } finally {
          _indicesCursor.close();
        }

        final i.v.m.c _existingChatMessage = new i.v.m.c("ChatMessage", _existingColumns, _existingForeignKeys, _existingIndices);
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new g.b(false, "ChatMessage(hint.horoscope.db.entity.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        return new g.b(true, null);
      }
    }, "3d04c8311c14ed35ee0e3d37ec318d18", "3ca2b1845d9997c00b20ffacd0ecb5d3");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    Objects.requireNonNull((d) configuration.a);
    final c _helper = new i.x.a.g.c(_context, _name, _openCallback);
    return _helper;
  }

  @Override
  public e_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new e_2(this, _shadowTablesMap, _viewTables, "ChatMessage");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final i.x.a.b _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      ((i.x.a.g.a) _db).a.execSQL("DELETE FROM `ChatMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      ((i.x.a.g.a) _db).f(new i.x.a.a("PRAGMA wal_checkpoint(FULL)")).close();
      if (!((i.x.a.g.a) _db).c()) {
        ((i.x.a.g.a) _db).a.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }
}
