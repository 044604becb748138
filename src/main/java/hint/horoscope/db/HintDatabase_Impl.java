/*
 * Implements the database on Room: a RoomOpenHelper delegate creates the ChatMessage,
 * ChatMessageReaction and FriendWithReport tables, checks an existing file's columns against the
 * expected layout and passes lifecycle events to registered callbacks. createOpenHelper wraps that
 * delegate in a SupportSQLiteOpenHelper from the configuration's factory, while
 * createInvalidationTracker watches the same three tables. clearAllTables empties them in one
 * transaction and then compacts the file. Each DAO accessor builds its implementation on first
 * call and returns that same instance afterwards.
 */
package hint.horoscope.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import hint.horoscope.db.dao.ChatMessageDao;
import hint.horoscope.db.dao.ChatMessageDao_Impl;
import hint.horoscope.db.dao.ChatMessageReactionDao;
import hint.horoscope.db.dao.ChatMessageReactionDao_Impl;
import hint.horoscope.db.dao.FriendDao;
import hint.horoscope.db.dao.FriendDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HintDatabase_Impl extends HintDatabase {
  // Lazily filled DAO caches; volatile so a thread reading a non-null value outside the lock sees
  // a fully constructed object.
  private volatile ChatMessageDao _chatMessageDao;
  private volatile ChatMessageReactionDao _chatMessageReactionDao;
  private volatile FriendDao _friendDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 is the schema version; the two hash strings after the delegate are what
    // RoomOpenHelper compares with the hash stored in room_master_table to detect a file from
    // another schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and AUTOINCREMENT on uid keeps SQLite from reusing ids of
        // deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFromCurrentUser` INTEGER NOT NULL, `name` TEXT NOT NULL, `message` TEXT NOT NULL, `date` INTEGER NOT NULL)");
        // The text id is the primary key, so at most one reaction row exists per id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageReaction` (`id` TEXT NOT NULL, `userReaction` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FriendWithReport` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friend` TEXT NOT NULL, `report` TEXT NOT NULL, `user` TEXT NOT NULL, `selectedReportType` INTEGER NOT NULL)");
        // INSERT OR REPLACE always writes the same id, so re-creating tables replaces the single
        // hash row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e55f4db62b533e0fe82b01a82eda734')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessageReaction`");
        _db.execSQL("DROP TABLE IF EXISTS `FriendWithReport`");
        // The callback list may be null, so each dispatch loop checks it first; here callbacks
        // hear of the drop only after all tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and change tracking set up before user callbacks run, so
        // queries made from an onOpen callback use the initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        // Names are collected first and triggers dropped only after the cursor closes, so the
        // schema is not altered while sqlite_master is still being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other trigger survives the migration.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull, primary key position, default value and
        // createdFrom; position 1 marks uid as the only key column, 0 means outside the key.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsChatMessage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("isFromCurrentUser", new TableInfo.Column("isFromCurrentUser", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);

        // TableInfo.read inspects the table actually on disk; any difference in columns, foreign
        // keys or indices fails validation, and the message shows both layouts.
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessage(hint.horoscope.db.entity.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessageReaction = new HashMap<String, TableInfo.Column>(2);
        _columnsChatMessageReaction.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChatMessageReaction.put("userReaction", new TableInfo.Column("userReaction", "INTEGER", true, 0, null, 1));
        final TableInfo _infoChatMessageReaction = new TableInfo("ChatMessageReaction", _columnsChatMessageReaction, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingChatMessageReaction = TableInfo.read(_db, "ChatMessageReaction");
        if (! _infoChatMessageReaction.equals(_existingChatMessageReaction)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessageReaction(hint.horoscope.db.entity.ChatMessageReaction).\n"
                  + " Expected:\n" + _infoChatMessageReaction + "\n"
                  + " Found:\n" + _existingChatMessageReaction);
        }
        final HashMap<String, TableInfo.Column> _columnsFriendWithReport = new HashMap<String, TableInfo.Column>(5);
        _columnsFriendWithReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFriendWithReport.put("friend", new TableInfo.Column("friend", "TEXT", true, 0, null, 1));
        _columnsFriendWithReport.put("report", new TableInfo.Column("report", "TEXT", true, 0, null, 1));
        _columnsFriendWithReport.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        _columnsFriendWithReport.put("selectedReportType", new TableInfo.Column("selectedReportType", "INTEGER", true, 0, null, 1));
        final TableInfo _infoFriendWithReport = new TableInfo("FriendWithReport", _columnsFriendWithReport, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFriendWithReport = TableInfo.read(_db, "FriendWithReport");
        if (! _infoFriendWithReport.equals(_existingFriendWithReport)) {
          return new RoomOpenHelper.ValidationResult(false, "FriendWithReport(hint.horoscope.db.entity.FriendWithReport).\n"
                  + " Expected:\n" + _infoFriendWithReport + "\n"
                  + " Found:\n" + _existingFriendWithReport);
        }
        // Reached only when all three tables match; any earlier false result makes RoomOpenHelper
        // reject the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3e55f4db62b533e0fe82b01a82eda734", "7748d140269cadc84465a963176d37db");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The configuration builder needs a context; the name is passed through unchanged, and a null
    // name gives an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The factory chooses the SQLite implementation, and the RoomOpenHelper is installed as its
    // callback so create, open and migrate events reach the delegate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow-table or view mappings exist and only the three named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatMessage","ChatMessageReaction","FriendWithReport");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread rejects calls from the main thread, because the deletes and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChatMessage`");
      _db.execSQL("DELETE FROM `ChatMessageReaction`");
      _db.execSQL("DELETE FROM `FriendWithReport`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file,
      // and VACUUM then shrinks it; VACUUM cannot run inside a transaction, so it is skipped when
      // this call is nested in an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    // Double-checked lazy init: the unlocked read serves the common case, and the second null
    // check inside the lock means that if threads A and B both see null, A creates the DAO and B
    // returns A's.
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

  @Override
  public ChatMessageReactionDao chatMessageReactionDao() {
    // Same double-checked pattern as chatMessageDao, locking on the database instance.
    if (_chatMessageReactionDao != null) {
      return _chatMessageReactionDao;
    } else {
      synchronized(this) {
        if(_chatMessageReactionDao == null) {
          _chatMessageReactionDao = new ChatMessageReactionDao_Impl(this);
        }
        return _chatMessageReactionDao;
      }
    }
  }

  @Override
  public FriendDao friendsDao() {
    // Same double-checked pattern, so every caller shares one FriendDao_Impl.
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }
}
