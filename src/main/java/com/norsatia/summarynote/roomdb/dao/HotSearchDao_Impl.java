/*
 * Implementation of HotSearchDao on a RoomDatabase. The constructor builds two insertion adapters
 * and two reusable delete statements, and the methods run their SQL through them. Each write opens
 * its own transaction. The two deleteAndInsert overrides open an outer transaction and run the
 * inherited delete-then-insert body inside it, so the inner delete and insert join that scope and
 * commit or roll back together. Reads return LiveData that reruns the query when the watched table
 * changes.
 */
package com.norsatia.summarynote.roomdb.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.tables.HotPlatform;
import com.norsatia.summarynote.entity.tables.HotSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HotSearchDao_Impl extends HotSearchDao {
  // Every adapter and statement below is bound to this database, and every transaction here begins
  // and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HotPlatform> __insertionAdapterOfHotPlatform;

  private final EntityInsertionAdapter<HotSearch> __insertionAdapterOfHotSearch;

  // Reused through acquire and release, so the delete SQL is not compiled again on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHotSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPlatforms;

  public HotSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotPlatform = new EntityInsertionAdapter<HotPlatform>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database can assign the key: a platform
        // with id 0 gets a new key, while id 7 is stored as 7. OR ABORT makes a duplicate key
        // throw instead of skipping the row.
        return "INSERT OR ABORT INTO `hot_platform` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotPlatform value) {
        // Placeholders are 1-based and follow the column order in createQuery. A null name is
        // bound as SQL NULL because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfHotSearch = new EntityInsertionAdapter<HotSearch>(__db) {
      @Override
      public String createQuery() {
        // The same id rule applies here, and the column list fixes placeholder positions 1 to 5
        // used in bind below.
        return "INSERT OR ABORT INTO `hot_search` (`id`,`title`,`platform_id`,`popularity`,`content_url`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotSearch value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getPlatformId());
        stmt.bindLong(4, value.getPopularity());
        if (value.getContentUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentUrl());
        }
      }
    };
    // The platform id is a placeholder rather than part of the SQL text, so one statement serves
    // every platform.
    this.__preparedStmtOfDeleteAllHotSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hot_search WHERE platform_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPlatforms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hot_platform";
        return _query;
      }
    };
  }

  // The whole list goes in inside one transaction. If any row aborts, setTransactionSuccessful is
  // skipped and the rows already inserted from that list are rolled back.
  @Override
  public void insertPlatforms(final List<HotPlatform> hotPlatform) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotPlatform.insert(hotPlatform);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHotSearches(final List<HotSearch> hotSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotSearch.insert(hotSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The outer transaction makes the inherited delete and insert, which each begin their own nested
  // transaction, succeed or fail as one. For example, if the third HotSearch aborts, the deleted
  // rows for that platform come back as well.
  @Override
  public void deleteAndInsert(final List<HotSearch> hotSearches, final long platformId) {
    __db.beginTransaction();
    try {
      HotSearchDao_Impl.super.deleteAndInsert(hotSearches, platformId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A failed platform insert likewise restores the deleted platform rows.
  @Override
  public void deleteAndInsert(final List<HotPlatform> hotPlatforms) {
    __db.beginTransaction();
    try {
      HotSearchDao_Impl.super.deleteAndInsert(hotPlatforms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHotSearch(final long platformId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // even when the delete throws. The id is bound on every call because the same statement object
    // is reused for all platforms.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHotSearch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, platformId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHotSearch.release(_stmt);
    }
  }

  @Override
  public void deleteAllPlatforms() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound, so every platform row is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPlatforms.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPlatforms.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HotPlatform>> getPlatforms() {
    final String _sql = "SELECT * FROM hot_platform";
    // The query is taken from a shared pool with zero bind arguments. It is not released after one
    // run, because the LiveData reruns it whenever the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // When a write to hot_platform is detected, call() runs again and the LiveData receives the
    // new list. The false flag means the query runs without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hot_platform"}, false, new Callable<List<HotPlatform>>() {
      @Override
      public List<HotPlatform> call() throws Exception {
        // The cursor is closed in finally, even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run. A missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized to the row count, so an empty table yields an empty list, not null.
          final List<HotPlatform> _result = new ArrayList<HotPlatform>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HotPlatform _item;
            _item = new HotPlatform();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HotSearch>> getHotSearches(final long platformId) {
    final String _sql = "SELECT * FROM hot_search WHERE platform_id = ? ORDER BY popularity DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The platform id is bound once here, so this LiveData always tracks the same platform.
    // Following another platform needs a new call.
    _statement.bindLong(_argIndex, platformId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"hot_search"}, false, new Callable<List<HotSearch>>() {
      @Override
      public List<HotSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_id");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
          final List<HotSearch> _result = new ArrayList<HotSearch>(_cursor.getCount());
          // Rows are appended in the order the SQL returns them, for example popularities 900, 450
          // and then 12.
          while(_cursor.moveToNext()) {
            final HotSearch _item;
            _item = new HotSearch();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final long _tmpPlatformId;
            _tmpPlatformId = _cursor.getLong(_cursorIndexOfPlatformId);
            _item.setPlatformId(_tmpPlatformId);
            final long _tmpPopularity;
            _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
            _item.setPopularity(_tmpPopularity);
            final String _tmpContentUrl;
            if (_cursor.isNull(_cursorIndexOfContentUrl)) {
              _tmpContentUrl = null;
            } else {
              _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            }
            _item.setContentUrl(_tmpContentUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The list is empty because every column maps straight to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
