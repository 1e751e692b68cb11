/*
 * Carries out SettingsDao. The constructor prepares an INSERT OR IGNORE adapter for the two
 * settings columns, and insert runs it inside a transaction. getNotLiveSettings reads the first
 * settings row on the calling thread and returns null when the table is empty.
 */
package com.norsatia.summarynote.roomdb.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.tables.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite can assign the key. OR IGNORE skips a row
        // whose id or other unique value already exists, so the stored settings stay as they were.
        return "INSERT OR IGNORE INTO `settings` (`id`,`curr_user_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrUserId());
      }
    };
  }

  @Override
  public long insert(final Settings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row. For example, inserting
      // settings with id 1 while row 1 exists returns -1 and changes nothing.
      final long _result = __insertionAdapterOfSettings.insertAndReturnId(settings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Settings getNotLiveSettings() {
    final String _sql = "SELECT * FROM settings LIMIT 1";
    // There are no arguments to bind; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "curr_user_id");
      final Settings _result;
      // LIMIT 1 has no ORDER BY, so if several rows exist only the first one returned is used.
      if (_cursor.moveToFirst()) {
        _result = new Settings();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setCurrUserId(_cursor.getLong(_cursorIndexOfCurrUserId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
