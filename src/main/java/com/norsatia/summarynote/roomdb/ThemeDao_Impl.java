/*
 * Stores and loads themes and their summaries in a Room database for the ThemeDao contract.
 * Inserts and updates go through adapters that bind entity fields by column position, and deletes
 * go through prepared statements that are reused between calls. Each write opens its own
 * transaction on the shared RoomDatabase and ends it in a finally block, so anything that throws
 * before setTransactionSuccessful is rolled back. Reads that return ThemeAndSummaries work in two
 * passes. The first pass collects theme ids from the cursor, summaries for all those ids are then
 * fetched in batched IN queries, and the second pass rewinds the cursor and pairs each theme row
 * with its list. The LiveData queries re-run whenever one of their listed tables changes.
 */
package com.norsatia.summarynote.roomdb;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.Summary;
import com.norsatia.summarynote.entity.Theme;
import com.norsatia.summarynote.entity.ThemeAndSummaries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDao_Impl extends ThemeDao {
  // The one database that every adapter, prepared statement and transaction in this class runs
  // against; the constructor hands it to each helper.
  private final RoomDatabase __db;

  // Insert adapter for theme rows, used only by insert(Theme); its createQuery column order fixes
  // the bind positions used in bind.
  private final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;

  // Insert adapter for summary rows, used only by insert(Summary).
  private final EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

  // Update adapter for theme rows, keyed by the theme's id.
  private final EntityDeletionOrUpdateAdapter<Theme> __updateAdapterOfTheme;

  // Update adapter for summary rows, keyed by the summary's id.
  private final EntityDeletionOrUpdateAdapter<Summary> __updateAdapterOfSummary;

  // Reusable statement that removes every theme row whose status is 1.
  private final SharedSQLiteStatement __preparedStmtOfDelAllLocalTAndS;

  // Reusable statement that removes every summary belonging to one theme id.
  private final SharedSQLiteStatement __preparedStmtOfDelSummariesByThemeId;

  // Reusable statement that removes a theme by id, whatever its status.
  private final SharedSQLiteStatement __preparedStmtOfDelThemeById;

  // Reusable statement that removes a theme by id only when its status is also 1.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalThemeById;

  // Reusable statement that removes every theme owned by the user id stored in settings.
  private final SharedSQLiteStatement __preparedStmtOfDelAllThemesForCurrUser;

  public ThemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Theme whose id is 0 is inserted without a
        // literal 0 key (id 0 binds NULL, id 7 binds 7). OR ABORT makes a constraint violation
        // fail the statement and throw instead of silently replacing a row.
        return "INSERT OR ABORT INTO `theme` (`id`,`user_id`,`name`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        // Bind positions 1 to 9 must follow the column order in createQuery exactly; reordering
        // either side stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        // A null name is bound as SQL NULL, and bindString is given only non-null values.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // show_order is bound as a floating-point value, so ordering between themes can use
        // fractional values.
        stmt.bindDouble(4, value.getShowOrder());
        stmt.bindLong(5, value.getNumerator());
        stmt.bindLong(6, value.getDenominator());
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getStatus());
      }
    };
    this.__insertionAdapterOfSummary = new EntityInsertionAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as the theme insert: a Summary whose id is 0 is stored with a NULL id.
        return "INSERT OR ABORT INTO `summary` (`id`,`title`,`content`,`theme_id`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Summary value) {
        stmt.bindLong(1, value.getId());
        // Both title and content may be null, and each becomes SQL NULL at its own position.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // theme_id links the summary to its owning theme; the relation fetch below uses this
        // column to group summaries.
        stmt.bindLong(4, value.getThemeId());
        stmt.bindDouble(5, value.getShowOrder());
        stmt.bindLong(6, value.getNumerator());
        stmt.bindLong(7, value.getDenominator());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getCreateTime());
      }
    };
    this.__updateAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine for the SET list and a tenth for the WHERE id. OR ABORT makes a
        // constraint violation throw rather than skip the row.
        return "UPDATE OR ABORT `theme` SET `id` = ?,`user_id` = ?,`name` = ?,`show_order` = ?,`numerator` = ?,`denominator` = ?,`update_time` = ?,`create_time` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        // Position 1 rewrites id with its current value, and position 10 matches on that same
        // value, so this adapter cannot move a row to a different id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getShowOrder());
        stmt.bindLong(5, value.getNumerator());
        stmt.bindLong(6, value.getDenominator());
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getStatus());
        // The WHERE key comes from the same getId as position 1; an entity whose id matches no row
        // updates nothing, and handle returns 0.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__updateAdapterOfSummary = new EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // Mirrors the theme update: nine SET values followed by the id for the WHERE clause.
        return "UPDATE OR ABORT `summary` SET `id` = ?,`title` = ?,`content` = ?,`theme_id` = ?,`show_order` = ?,`numerator` = ?,`denominator` = ?,`update_time` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Summary value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getThemeId());
        stmt.bindDouble(5, value.getShowOrder());
        stmt.bindLong(6, value.getNumerator());
        stmt.bindLong(7, value.getDenominator());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getCreateTime());
        // The summary's own id selects the row, so calling this with an unsaved summary (no
        // matching id) changes nothing.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDelAllLocalTAndS = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the theme table is named here; status 1 selects which theme rows go.
        final String _query = "DELETE FROM theme WHERE status=1";
        return _query;
      }
    };
    this.__preparedStmtOfDelSummariesByThemeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM summary WHERE theme_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelThemeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM theme WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelLocalThemeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a theme with this id but a status other than 1 is left in
        // place.
        final String _query = "DELETE FROM theme WHERE id=? AND status=1";
        return _query;
      }
    };
    this.__preparedStmtOfDelAllThemesForCurrUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery takes curr_user_id from the first settings row. If settings is empty it
        // yields NULL, user_id=NULL matches nothing, and no rows are deleted.
        final String _query = "DELETE FROM theme WHERE user_id=(SELECT curr_user_id FROM settings LIMIT 1)";
        return _query;
      }
    };
  }

  // Returns the row id that SQLite reports for the new theme. The transaction is committed only if
  // the insert did not throw.
  @Override
  public long insert(Theme theme) {
    // Throws if called while a suspending Room transaction is active on this thread, instead of
    // mixing blocking work into it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTheme.insertAndReturnId(theme);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row id of the new summary and commits only on success.
  @Override
  public long insert(Summary summary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSummary.insertAndReturnId(summary);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of theme rows changed, which is 0 when no row has the entity's id.
  @Override
  public int update(Theme theme) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTheme.handle(theme);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many summary rows changed, 0 when the summary's id is not present.
  @Override
  public int updateSummary(Summary summary) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSummary.handle(summary);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the ThemeDao version of this method inside a single transaction, so every statement it
  // issues commits together or is rolled back together.
  @Override
  public void delTASById(long themeId) {
    __db.beginTransaction();
    try {
      super.delTASById(themeId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as delTASById: the inherited implementation runs in one transaction and is
  // rolled back if it throws.
  @Override
  public void delLocalTASById(long themeId) {
    __db.beginTransaction();
    try {
      super.delLocalTASById(themeId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the inherited insert-or-update in one transaction and returns its result unchanged. A
  // throw anywhere inside rolls back both the theme write and any summary deletions it made.
  @Override
  public long insertOrUpdateTheme(Theme theme, List<Long> summaryIdsToDel) {
    __db.beginTransaction();
    try {
      long _result = super.insertOrUpdateTheme(theme, summaryIdsToDel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional wrapper for the ThemeAndSummaries overload; nothing is committed unless the
  // inherited call returns normally.
  @Override
  public long insertOrUpdateTheme(ThemeAndSummaries tAndS, List<Long> summaryIdsToDel) {
    __db.beginTransaction();
    try {
      long _result = super.insertOrUpdateTheme(tAndS, summaryIdsToDel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement, runs it in a transaction, then releases it after the
  // transaction ends so the next caller can reuse the compiled statement.
  @Override
  public void delAllLocalTAndS() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelAllLocalTAndS.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws; skipping it would
      // leave the shared statement held.
      __preparedStmtOfDelAllLocalTAndS.release(_stmt);
    }
  }

  // Binds themeId at position 1 before the transaction starts; the statement is released only
  // after endTransaction.
  @Override
  public void delSummariesByThemeId(long themeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelSummariesByThemeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, themeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelSummariesByThemeId.release(_stmt);
    }
  }

  // Deletes the theme row regardless of status. Summaries are not touched by this statement.
  @Override
  public void delThemeById(long themeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelThemeById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, themeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelThemeById.release(_stmt);
    }
  }

  // Returns the number of rows removed: 0 when no row matches both the id and status 1.
  @Override
  public int delLocalThemeById(long themeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalThemeById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, themeId);
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalThemeById.release(_stmt);
    }
  }

  // Has no parameters to bind; the owner is resolved inside the SQL from the settings table at
  // execution time.
  @Override
  public void delAllThemesForCurrUser() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelAllThemesForCurrUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelAllThemesForCurrUser.release(_stmt);
    }
  }

  // Returns themes owned by the current user plus every theme with status 1, highest show_order
  // first, each with its summaries. The LiveData watches summary, theme and settings because a
  // change to any of them, including the current user, changes the result.
  @Override
  public LiveData<List<ThemeAndSummaries>> getCurrAllTAndS() {
    final String _sql = "SELECT * FROM theme WHERE user_id=(SELECT curr_user_id FROM settings LIMIT 1) OR status=1 ORDER BY show_order DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true argument makes each refresh run inside a transaction, so the theme query and the
    // summary fetch read one consistent state.
    return __db.getInvalidationTracker().createLiveData(new String[]{"summary","theme","settings"}, true, new Callable<List<ThemeAndSummaries>>() {
      @Override
      public List<ThemeAndSummaries> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "show_order");
            final int _cursorIndexOfNumerator = CursorUtil.getColumnIndexOrThrow(_cursor, "numerator");
            final int _cursorIndexOfDenominator = CursorUtil.getColumnIndexOrThrow(_cursor, "denominator");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Maps each theme id to its summary list; every theme in the result gets an empty list
            // here before the relation fetch fills it.
            final LongSparseArray<ArrayList<Summary>> _collectionSummaries = new LongSparseArray<ArrayList<Summary>>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL id get no entry, and a repeated id reuses the list already
              // stored, so duplicates share one list.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Summary> _tmpSummariesCollection = _collectionSummaries.get(_tmpKey);
                if (_tmpSummariesCollection == null) {
                  _tmpSummariesCollection = new ArrayList<Summary>();
                  _collectionSummaries.put(_tmpKey, _tmpSummariesCollection);
                }
              }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // Must run after the first pass (so every theme id is a key) and before the second
            // (which reads the filled lists).
            __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_collectionSummaries);
            // Sized to the row count, since the second pass adds exactly one item per cursor row.
            final List<ThemeAndSummaries> _result = new ArrayList<ThemeAndSummaries>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Theme _tmpTheme;
              // The theme is null only when every one of its nine columns is NULL; any non-null
              // column produces a Theme with all nine fields read.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShowOrder) && _cursor.isNull(_cursorIndexOfNumerator) && _cursor.isNull(_cursorIndexOfDenominator) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfStatus)) {
                _tmpTheme = null;
              } else {
                _tmpTheme = new Theme();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpTheme.setId(_tmpId);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _tmpTheme.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpTheme.setName(_tmpName);
                final double _tmpShowOrder;
                _tmpShowOrder = _cursor.getDouble(_cursorIndexOfShowOrder);
                _tmpTheme.setShowOrder(_tmpShowOrder);
                final int _tmpNumerator;
                _tmpNumerator = _cursor.getInt(_cursorIndexOfNumerator);
                _tmpTheme.setNumerator(_tmpNumerator);
                final int _tmpDenominator;
                _tmpDenominator = _cursor.getInt(_cursorIndexOfDenominator);
                _tmpTheme.setDenominator(_tmpDenominator);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _tmpTheme.setUpdateTime(_tmpUpdateTime);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _tmpTheme.setCreateTime(_tmpCreateTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _tmpTheme.setStatus(_tmpStatus);
              }
              // Looks up the list collected for this row's id and falls back to a new empty list,
              // so summaries is never null even for a NULL id.
              ArrayList<Summary> _tmpSummariesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpSummariesCollection_1 = _collectionSummaries.get(_tmpKey_1);
              }
              if (_tmpSummariesCollection_1 == null) {
                _tmpSummariesCollection_1 = new ArrayList<Summary>();
              }
              final ThemeAndSummaries _item = new ThemeAndSummaries();
              _item.theme = _tmpTheme;
              _item.summaries = _tmpSummariesCollection_1;
              _result.add(_item);
            }
            // Marked successful only after every row is converted; an exception leaves the read
            // transaction to be ended without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is reused by every refresh of the LiveData, so it is released only when
      // this callable is garbage collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs immediately on the calling thread and returns themes with status 1 for any user, highest
  // show_order first, each with its summaries.
  @Override
  public List<ThemeAndSummaries> getAllLocalTAndS() {
    final String _sql = "SELECT * FROM theme WHERE status=1 ORDER BY show_order DESC";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Queried inside the transaction opened just above, so the summary fetch sees the same data
      // as the theme rows.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "show_order");
        final int _cursorIndexOfNumerator = CursorUtil.getColumnIndexOrThrow(_cursor, "numerator");
        final int _cursorIndexOfDenominator = CursorUtil.getColumnIndexOrThrow(_cursor, "denominator");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final LongSparseArray<ArrayList<Summary>> _collectionSummaries = new LongSparseArray<ArrayList<Summary>>();
        // First pass: register an empty summary list for each distinct non-null theme id before
        // fetching.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Summary> _tmpSummariesCollection = _collectionSummaries.get(_tmpKey);
            if (_tmpSummariesCollection == null) {
              _tmpSummariesCollection = new ArrayList<Summary>();
              _collectionSummaries.put(_tmpKey, _tmpSummariesCollection);
            }
          }
        }
        // Rewind so the conversion loop sees every row again from the start.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_collectionSummaries);
        final List<ThemeAndSummaries> _result = new ArrayList<ThemeAndSummaries>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Theme _tmpTheme;
          // A Theme object is created unless all nine theme columns are NULL on this row.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShowOrder) && _cursor.isNull(_cursorIndexOfNumerator) && _cursor.isNull(_cursorIndexOfDenominator) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfStatus)) {
            _tmpTheme = null;
          } else {
            _tmpTheme = new Theme();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpTheme.setId(_tmpId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _tmpTheme.setUserId(_tmpUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpTheme.setName(_tmpName);
            final double _tmpShowOrder;
            _tmpShowOrder = _cursor.getDouble(_cursorIndexOfShowOrder);
            _tmpTheme.setShowOrder(_tmpShowOrder);
            final int _tmpNumerator;
            _tmpNumerator = _cursor.getInt(_cursorIndexOfNumerator);
            _tmpTheme.setNumerator(_tmpNumerator);
            final int _tmpDenominator;
            _tmpDenominator = _cursor.getInt(_cursorIndexOfDenominator);
            _tmpTheme.setDenominator(_tmpDenominator);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _tmpTheme.setUpdateTime(_tmpUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmpTheme.setCreateTime(_tmpCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpTheme.setStatus(_tmpStatus);
          }
          // Uses the filled list for this id, or an empty list when the id is NULL or had no
          // entry.
          ArrayList<Summary> _tmpSummariesCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpSummariesCollection_1 = _collectionSummaries.get(_tmpKey_1);
          }
          if (_tmpSummariesCollection_1 == null) {
            _tmpSummariesCollection_1 = new ArrayList<Summary>();
          }
          final ThemeAndSummaries _item = new ThemeAndSummaries();
          _item.theme = _tmpTheme;
          _item.summaries = _tmpSummariesCollection_1;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Unlike the LiveData queries, this one-shot read releases its query object right after
        // the cursor closes, since it is never re-run.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // The pattern is bound exactly as given, so the caller supplies any wildcards: "%math%" matches
  // names containing math, while "math" matches only that exact name (case-insensitively for ASCII
  // in SQLite). A null pattern binds NULL, and name LIKE NULL matches no row.
  @Override
  public LiveData<List<ThemeAndSummaries>> searchCurrAllAndS(String like) {
    // The parentheses make the name filter apply to both the current user's themes and the status
    // 1 themes; without them, status 1 themes would bypass the LIKE.
    final String _sql = "SELECT * FROM theme WHERE (user_id=(SELECT curr_user_id FROM settings LIMIT 1) OR status=1) AND name LIKE ? ORDER BY show_order DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (like == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, like);
    }
    // Refreshes on changes to summary, theme or settings, and runs each refresh in a transaction
    // as getCurrAllTAndS does.
    return __db.getInvalidationTracker().createLiveData(new String[]{"summary","theme","settings"}, true, new Callable<List<ThemeAndSummaries>>() {
      @Override
      public List<ThemeAndSummaries> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "show_order");
            final int _cursorIndexOfNumerator = CursorUtil.getColumnIndexOrThrow(_cursor, "numerator");
            final int _cursorIndexOfDenominator = CursorUtil.getColumnIndexOrThrow(_cursor, "denominator");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Same two-pass build as the other list queries: collect ids, fetch summaries, then
            // convert rows.
            final LongSparseArray<ArrayList<Summary>> _collectionSummaries = new LongSparseArray<ArrayList<Summary>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Summary> _tmpSummariesCollection = _collectionSummaries.get(_tmpKey);
                if (_tmpSummariesCollection == null) {
                  _tmpSummariesCollection = new ArrayList<Summary>();
                  _collectionSummaries.put(_tmpKey, _tmpSummariesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_collectionSummaries);
            // One ThemeAndSummaries per matching theme row, in the cursor's show_order order.
            final List<ThemeAndSummaries> _result = new ArrayList<ThemeAndSummaries>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Theme _tmpTheme;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShowOrder) && _cursor.isNull(_cursorIndexOfNumerator) && _cursor.isNull(_cursorIndexOfDenominator) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfStatus)) {
                _tmpTheme = null;
              } else {
                _tmpTheme = new Theme();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpTheme.setId(_tmpId);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _tmpTheme.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpTheme.setName(_tmpName);
                final double _tmpShowOrder;
                _tmpShowOrder = _cursor.getDouble(_cursorIndexOfShowOrder);
                _tmpTheme.setShowOrder(_tmpShowOrder);
                final int _tmpNumerator;
                _tmpNumerator = _cursor.getInt(_cursorIndexOfNumerator);
                _tmpTheme.setNumerator(_tmpNumerator);
                final int _tmpDenominator;
                _tmpDenominator = _cursor.getInt(_cursorIndexOfDenominator);
                _tmpTheme.setDenominator(_tmpDenominator);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _tmpTheme.setUpdateTime(_tmpUpdateTime);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _tmpTheme.setCreateTime(_tmpCreateTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _tmpTheme.setStatus(_tmpStatus);
              }
              ArrayList<Summary> _tmpSummariesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpSummariesCollection_1 = _collectionSummaries.get(_tmpKey_1);
              }
              if (_tmpSummariesCollection_1 == null) {
                _tmpSummariesCollection_1 = new ArrayList<Summary>();
              }
              final ThemeAndSummaries _item = new ThemeAndSummaries();
              _item.theme = _tmpTheme;
              _item.summaries = _tmpSummariesCollection_1;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query to its pool when the LiveData's callable is collected.
        _statement.release();
      }
    });
  }

  // Emits the theme with the given id and its summaries, or null when no theme row has that id. It
  // watches only summary and theme, since settings plays no part in this query.
  @Override
  public LiveData<ThemeAndSummaries> getTAndSById(long themeId) {
    final String _sql = "SELECT * FROM theme WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, themeId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"summary","theme"}, true, new Callable<ThemeAndSummaries>() {
      @Override
      public ThemeAndSummaries call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "show_order");
            final int _cursorIndexOfNumerator = CursorUtil.getColumnIndexOrThrow(_cursor, "numerator");
            final int _cursorIndexOfDenominator = CursorUtil.getColumnIndexOrThrow(_cursor, "denominator");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final LongSparseArray<ArrayList<Summary>> _collectionSummaries = new LongSparseArray<ArrayList<Summary>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Summary> _tmpSummariesCollection = _collectionSummaries.get(_tmpKey);
                if (_tmpSummariesCollection == null) {
                  _tmpSummariesCollection = new ArrayList<Summary>();
                  _collectionSummaries.put(_tmpKey, _tmpSummariesCollection);
                }
              }
            }
            // The rewind is needed because moveToFirst below must land on the same first row that
            // the id pass read.
            _cursor.moveToPosition(-1);
            __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_collectionSummaries);
            final ThemeAndSummaries _result;
            // Only the first row is used; when the query returns no row the emitted value is null
            // rather than an empty wrapper.
            if(_cursor.moveToFirst()) {
              final Theme _tmpTheme;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShowOrder) && _cursor.isNull(_cursorIndexOfNumerator) && _cursor.isNull(_cursorIndexOfDenominator) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfStatus)) {
                _tmpTheme = null;
              } else {
                _tmpTheme = new Theme();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpTheme.setId(_tmpId);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _tmpTheme.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpTheme.setName(_tmpName);
                final double _tmpShowOrder;
                _tmpShowOrder = _cursor.getDouble(_cursorIndexOfShowOrder);
                _tmpTheme.setShowOrder(_tmpShowOrder);
                final int _tmpNumerator;
                _tmpNumerator = _cursor.getInt(_cursorIndexOfNumerator);
                _tmpTheme.setNumerator(_tmpNumerator);
                final int _tmpDenominator;
                _tmpDenominator = _cursor.getInt(_cursorIndexOfDenominator);
                _tmpTheme.setDenominator(_tmpDenominator);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _tmpTheme.setUpdateTime(_tmpUpdateTime);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _tmpTheme.setCreateTime(_tmpCreateTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _tmpTheme.setStatus(_tmpStatus);
              }
              // Missing or unmatched ids fall back to an empty list, so a found theme always
              // carries a non-null summaries list.
              ArrayList<Summary> _tmpSummariesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpSummariesCollection_1 = _collectionSummaries.get(_tmpKey_1);
              }
              if (_tmpSummariesCollection_1 == null) {
                _tmpSummariesCollection_1 = new ArrayList<Summary>();
              }
              _result = new ThemeAndSummaries();
              _result.theme = _tmpTheme;
              _result.summaries = _tmpSummariesCollection_1;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getThemesCountForCurrUser() {
    // COUNT(*) always returns exactly one row, so the emitted value is the number of the current
    // user's themes, 0 when there are none or when settings has no row.
    final String _sql = "SELECT COUNT(*) FROM theme WHERE user_id=(SELECT curr_user_id FROM settings LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument skips the wrapping transaction, since this is a single statement with no
    // relation fetch.
    return __db.getInvalidationTracker().createLiveData(new String[]{"theme","settings"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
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

  // Builds one placeholder per id, e.g. [3, 8] gives "DELETE FROM summary WHERE id in (?,?)". The
  // statement is compiled on every call because its length depends on the list size, so it is not
  // a shared prepared statement.
  @Override
  public void delSummariesByIds(List<Long> summaryIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM summary WHERE id in (");
    final int _inputSize = summaryIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds in list order starting at position 1; a null element binds NULL, which equals no id
    // and deletes nothing.
    for (Long _item : summaryIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete commits only if executeUpdateDelete returns without throwing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Fills each list in _map with the summaries whose theme_id equals that list's key. Lists are
  // mutated in place, so callers read the results through the map they passed in.
  private void __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(
      LongSparseArray<ArrayList<Summary>> _map) {
    // No keys means nothing to look up, and returning here also avoids building an IN list with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // More keys than the bind-parameter limit are split into chunks and handled by recursive
    // calls; with a limit of 999, 2100 keys run as 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Summary>> _tmpInnerMap = new LongSparseArray<ArrayList<Summary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the same list objects as _map, so summaries added during a recursive
        // call appear in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Summary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty chunk is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects summaries for all chunk keys in one query; there is no ORDER BY, so each list
    // follows the cursor's row order.
    _stringBuilder.append("SELECT `id`,`title`,`content`,`theme_id`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time` FROM `summary` WHERE `theme_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, matching the placeholders appended above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's key order; placeholder i receives the i-th key.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here; every caller in this class already holds one, so the
    // summaries match the theme rows just read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a theme_id column no row can be matched to a theme, so the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "theme_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column, and each field below is set only when its
      // column exists.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
      final int _cursorIndexOfThemeId = CursorUtil.getColumnIndex(_cursor, "theme_id");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndex(_cursor, "show_order");
      final int _cursorIndexOfNumerator = CursorUtil.getColumnIndex(_cursor, "numerator");
      final int _cursorIndexOfDenominator = CursorUtil.getColumnIndex(_cursor, "denominator");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(_cursor, "create_time");
      while(_cursor.moveToNext()) {
        // Summaries with a NULL theme_id cannot belong to any requested theme and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<Summary> _tmpRelation = _map.get(_tmpKey);
          // A row whose theme_id has no list in this map is ignored, so rows never attach to an
          // unrequested theme.
          if (_tmpRelation != null) {
            final Summary _item_1;
            _item_1 = new Summary();
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfTitle != -1) {
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item_1.setTitle(_tmpTitle);
            }
            if (_cursorIndexOfContent != -1) {
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item_1.setContent(_tmpContent);
            }
            if (_cursorIndexOfThemeId != -1) {
              final long _tmpThemeId;
              _tmpThemeId = _cursor.getLong(_cursorIndexOfThemeId);
              _item_1.setThemeId(_tmpThemeId);
            }
            if (_cursorIndexOfShowOrder != -1) {
              final double _tmpShowOrder;
              _tmpShowOrder = _cursor.getDouble(_cursorIndexOfShowOrder);
              _item_1.setShowOrder(_tmpShowOrder);
            }
            if (_cursorIndexOfNumerator != -1) {
              final int _tmpNumerator;
              _tmpNumerator = _cursor.getInt(_cursorIndexOfNumerator);
              _item_1.setNumerator(_tmpNumerator);
            }
            if (_cursorIndexOfDenominator != -1) {
              final int _tmpDenominator;
              _tmpDenominator = _cursor.getInt(_cursorIndexOfDenominator);
              _item_1.setDenominator(_tmpDenominator);
            }
            if (_cursorIndexOfUpdateTime != -1) {
              final long _tmpUpdateTime;
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
              _item_1.setUpdateTime(_tmpUpdateTime);
            }
            if (_cursorIndexOfCreateTime != -1) {
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
              _item_1.setCreateTime(_tmpCreateTime);
            }
            // Appends to the shared list, so a theme id listed on several rows of the outer query
            // sees its summaries once, through the single list all those rows share.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
