/*
 * Stores and reads FriendWithReport rows in the FriendWithReport table through Room. Writes go
 * through three adapters built once in the constructor, each pairing an SQL statement with a bind
 * routine, and every write runs in its own transaction. Reads build a query, walk a cursor and
 * rebuild each object column by column. The friend, report and user columns hold JSON text made by
 * the shared RoomTypeConverters, and selectedReportType holds the enum's integer id, so reads and
 * writes must use the same converter rules.
 */
package hint.horoscope.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hint.horoscope.db.entity.FriendWithReport;
import hint.horoscope.db.entity.ReportType;
import hint.horoscope.db.entity.RoomTypeConverters;
import hint.horoscope.model.compatibility.Friend;
import hint.horoscope.model.compatibility.FriendReport;
import hint.horoscope.model.profile.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendDao_Impl implements FriendDao {
  private final RoomDatabase __db;

  /**
   * One converter instance serves every bind and read in this DAO. Its methods throw on null
   * objects, so a FriendWithReport with a null friend, report, user or report type cannot be
   * written.
   */
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  private final EntityInsertionAdapter<FriendWithReport> __insertionAdapterOfFriendWithReport;

  private final EntityDeletionOrUpdateAdapter<FriendWithReport> __deletionAdapterOfFriendWithReport;

  private final EntityDeletionOrUpdateAdapter<FriendWithReport> __updateAdapterOfFriendWithReport;

  public FriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendWithReport = new EntityInsertionAdapter<FriendWithReport>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, leaving the database to assign the key, which
        // insertAndReturnId then reports. A nonzero id that clashes with an existing row replaces
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `FriendWithReport` (`id`,`friend`,`report`,`user`,`selectedReportType`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendWithReport value) {
        // Parameter positions must follow the column order in createQuery: id is 1, friend 2,
        // report 3, user 4 and selectedReportType 5.
        stmt.bindLong(1, value.getId());
        final String _tmp = __roomTypeConverters.convertToStringFriend(value.getFriend());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __roomTypeConverters.convertToStringFriendReport(value.getReport());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __roomTypeConverters.convertToStringProfile(value.getUser());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        // The enum is stored as its id, so FRIENDSHIP goes in as 1; reading maps it back with
        // reportTypeFromInt.
        stmt.bindLong(5, __roomTypeConverters.convertToIntReportType(value.getSelectedReportType()));
      }
    };
    this.__deletionAdapterOfFriendWithReport = new EntityDeletionOrUpdateAdapter<FriendWithReport>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so deleting an object whose other fields differ from the stored
        // row still removes that row.
        return "DELETE FROM `FriendWithReport` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendWithReport value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFriendWithReport = new EntityDeletionOrUpdateAdapter<FriendWithReport>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: position 1 rewrites it to the same value and position 6 selects
        // the row. If no row has that id, nothing changes; OR ABORT makes a constraint clash throw
        // and undoes the statement.
        return "UPDATE OR ABORT `FriendWithReport` SET `id` = ?,`friend` = ?,`report` = ?,`user` = ?,`selectedReportType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendWithReport value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = __roomTypeConverters.convertToStringFriend(value.getFriend());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __roomTypeConverters.convertToStringFriendReport(value.getReport());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __roomTypeConverters.convertToStringProfile(value.getUser());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        stmt.bindLong(5, __roomTypeConverters.convertToIntReportType(value.getSelectedReportType()));
        // Selects the row to change by the object's current id.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void delete(final FriendWithReport report) {
    // Checks that the caller isn't inside a suspending transaction before starting a blocking one.
    // The transaction commits only if handle returns; endTransaction in finally rolls it back on
    // an exception.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFriendWithReport.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FriendWithReport> getAll() {
    // Rows come back in whatever order SQLite yields, since there is no ORDER BY; an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM friendwithreport";
    // The query takes zero bind arguments, and the pooled statement is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
      final int _cursorIndexOfReport = CursorUtil.getColumnIndexOrThrow(_cursor, "report");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfSelectedReportType = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedReportType");
      // Capacity comes from the row count, so the list never needs to grow.
      final List<FriendWithReport> _result = new ArrayList<FriendWithReport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FriendWithReport _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Friend _tmpFriend;
        final String _tmp;
        // SQL NULL reaches the converter as null, and fromStringFriend then throws rather than
        // returning a null friend.
        if (_cursor.isNull(_cursorIndexOfFriend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFriend);
        }
        _tmpFriend = __roomTypeConverters.fromStringFriend(_tmp);
        final FriendReport _tmpReport;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReport)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReport);
        }
        _tmpReport = __roomTypeConverters.fromStringFriendReport(_tmp_1);
        final Profile _tmpUser;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUser);
        }
        _tmpUser = __roomTypeConverters.fromStringProfile(_tmp_2);
        final ReportType _tmpSelectedReportType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelectedReportType);
        // Ids outside 0 to 2 come back as ROMANTIC, so a bad stored value is not detected here.
        _tmpSelectedReportType = __roomTypeConverters.reportTypeFromInt(_tmp_3);
        _item = new FriendWithReport(_tmpId,_tmpFriend,_tmpReport,_tmpUser,_tmpSelectedReportType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees them even when a converter
      // throws mid-loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FriendWithReport getById(final long id) {
    // LIMIT 1 stops after the first match, and the id is bound as a long.
    final String _sql = "SELECT * FROM friendwithreport WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
      final int _cursorIndexOfReport = CursorUtil.getColumnIndexOrThrow(_cursor, "report");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfSelectedReportType = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedReportType");
      final FriendWithReport _result;
      // When no row matches, moveToFirst is false and the method returns null rather than
      // throwing, so callers must check for null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Friend _tmpFriend;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFriend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFriend);
        }
        _tmpFriend = __roomTypeConverters.fromStringFriend(_tmp);
        final FriendReport _tmpReport;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReport)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReport);
        }
        _tmpReport = __roomTypeConverters.fromStringFriendReport(_tmp_1);
        final Profile _tmpUser;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUser);
        }
        _tmpUser = __roomTypeConverters.fromStringProfile(_tmp_2);
        final ReportType _tmpSelectedReportType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelectedReportType);
        _tmpSelectedReportType = __roomTypeConverters.reportTypeFromInt(_tmp_3);
        _result = new FriendWithReport(_tmpId,_tmpFriend,_tmpReport,_tmpUser,_tmpSelectedReportType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final FriendWithReport report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, which is the newly assigned key when the id was 0.
      final long _result = __insertionAdapterOfFriendWithReport.insertAndReturnId(report);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FriendWithReport report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing id leaves the table as it was, without any error.
      __updateAdapterOfFriendWithReport.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The database need not supply any converters; the one used here is created in the field
   * initializer above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
