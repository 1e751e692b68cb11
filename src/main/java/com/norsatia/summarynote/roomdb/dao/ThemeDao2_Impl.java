/*
 * Implements ThemeDao2's database access over the `theme` and `summary` tables through one
 * RoomDatabase. Each insert and delete runs in its own transaction. The overridden ThemeDao2
 * methods run their inherited bodies inside one enclosing transaction. Reads return LiveData that
 * re-run their query whenever a watched table changes. The two theme-with-summaries readers first
 * collect theme ids into a map of id to empty list, then fill those lists with a batched IN query
 * through the private relation fetcher.
 */
package com.norsatia.summarynote.roomdb.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.entity.tables.ThemeAndSummaries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDao2_Impl extends ThemeDao2 {
  // Database that every adapter, statement and query here runs against; it also opens and ends
  // each transaction.
  private final RoomDatabase __db;

  // Reused for every single-theme insert; INSERT OR REPLACE means a row with an existing id is
  // replaced rather than rejected.
  private final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;

  // Reused for batch summary inserts, with the same replace-on-conflict rule as the theme adapter.
  private final EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

  // Each shared statement is prepared when first acquired and handed back by release for reuse by
  // later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSButLocal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTButLocal;

  private final SharedSQLiteStatement __preparedStmtOfDelSByThemeId;

  private final SharedSQLiteStatement __preparedStmtOfDelThemeById;

  // Builds every adapter and statement up front; their SQL is only prepared when a statement is
  // first acquired.
  public ThemeDao2_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; any other id
        // keeps its value and replaces a row with that id. Example: id 0 inserts a new row, id 5
        // overwrites row 5.
        return "INSERT OR REPLACE INTO `theme` (`id`,`user_id`,`name`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        // Bind indexes follow the column list in createQuery: index 1 is id, and each later index
        // matches the next column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        // A null name is bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // show_order is stored as a double; the theme readers sort on it descending.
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
        // Same nullif rule as themes: a summary with id 0 gets a new row id, any other id replaces
        // the matching row.
        return "INSERT OR REPLACE INTO `summary` (`id`,`title`,`content`,`theme_id`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Summary value) {
        stmt.bindLong(1, value.getId());
        // Title and content may be null and are then stored as SQL NULL.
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
        // theme_id is the column the relation fetcher matches to attach this summary to its theme.
        stmt.bindLong(4, value.getThemeId());
        stmt.bindDouble(5, value.getShowOrder());
        stmt.bindLong(6, value.getNumerator());
        stmt.bindLong(7, value.getDenominator());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteAllSButLocal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Keeps only summaries whose theme_id belongs to a theme with status 1; summaries pointing
        // at any other theme, or at no existing theme, are removed.
        _stringBuilder.append("DELETE FROM `summary` WHERE `theme_id` NOT IN (SELECT `id` FROM `theme` WHERE `status`=1)");
        return _stringBuilder.toString();
      }
    };
    this.__preparedStmtOfDeleteAllTButLocal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Removes every theme whose status is not 1; summaries are untouched here, so the summary
        // delete above must be run for them too.
        _stringBuilder.append("DELETE FROM `theme` WHERE `status`!=1");
        return _stringBuilder.toString();
      }
    };
    this.__preparedStmtOfDelSByThemeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // One parameter, bound to the theme id on each call before executing.
        _stringBuilder.append("DELETE FROM `summary` WHERE `theme_id`=?");
        return _stringBuilder.toString();
      }
    };
    this.__preparedStmtOfDelThemeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM `theme` WHERE `id`=?");
        return _stringBuilder.toString();
      }
    };
  }

  // Returns the row id SQLite reports for the inserted or replacing row, so a theme passed with id
  // 0 comes back with its new id. If the insert throws, endTransaction runs without
  // setTransactionSuccessful and the change is rolled back.
  @Override
  public long insert(final Theme theme) {
    // Throws when called from inside a coroutine-based Room transaction, where this blocking form
    // is not allowed.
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

  // All summaries go in within one transaction, so a failure partway leaves none of them stored;
  // an empty list commits an empty transaction.
  @Override
  public void insert(final List<Summary> summaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSummary.insert(summaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited ThemeDao2 body inside one transaction, so the inserts and deletes it makes
  // through this DAO join it and commit or roll back together.
  @Override
  public void refillTAndSFromService(final List<ThemeAndSummaries> tAndsList) {
    __db.beginTransaction();
    try {
      super.refillTAndSFromService(tAndsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ThemeAndSummaries tAndS) {
    // Same wrapping: the inherited insert of a theme with its summaries commits as one unit.
    __db.beginTransaction();
    try {
      super.insert(tAndS);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delTASById(final long themeId) {
    // Wraps the inherited removal for themeId in one transaction, so every delete it issues
    // commits together or not at all.
    __db.beginTransaction();
    try {
      super.delTASById(themeId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSButLocal() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the statement goes back for
    // reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSButLocal.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSButLocal.release(_stmt);
    }
  }

  @Override
  public void deleteAllTButLocal() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTButLocal.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTButLocal.release(_stmt);
    }
  }

  @Override
  public void delSByThemeId(final long themeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelSByThemeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, themeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelSByThemeId.release(_stmt);
    }
  }

  @Override
  public void delThemeById(final long themeId) {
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

  @Override
  public LiveData<List<ThemeAndSummaries>> getCurrAllTAndS(final long userId, final String like) {
    final String _sql = "SELECT * FROM theme WHERE (user_id=? OR status=1) AND name LIKE ? ORDER BY show_order DESC";
    // The query object is reused by every re-run of the LiveData, so it is released only in
    // finalize, not after the first call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (like == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, like);
    }
    // Watches both tables, since a summary change alters the nested lists; true runs each
    // evaluation inside a transaction, so themes and their summaries are read from the same state.
    return __db.getInvalidationTracker().createLiveData(new String[] {"summary","theme"}, true, new Callable<List<ThemeAndSummaries>>() {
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
            // First pass: one empty list per distinct theme id, so rows with a duplicate id share
            // one list.
            final LongSparseArray<ArrayList<Summary>> _collectionSummaries = new LongSparseArray<ArrayList<Summary>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _key = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Summary> _tmpSummariesCollection = _collectionSummaries.get(_key);
                if (_tmpSummariesCollection == null) {
                  _tmpSummariesCollection = new ArrayList<Summary>();
                  _collectionSummaries.put(_key, _tmpSummariesCollection);
                }
              }
            }
            // Rewinds to before the first row so the second loop starts from the top.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; the same list objects are then looked up per row below.
            __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_collectionSummaries);
            final List<ThemeAndSummaries> _result = new ArrayList<ThemeAndSummaries>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ThemeAndSummaries _item;
              final Theme _tmpTheme;
              // A Theme is built unless every column is null; a null column next to non-null ones
              // reads as 0.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShowOrder) && _cursor.isNull(_cursorIndexOfNumerator) && _cursor.isNull(_cursorIndexOfDenominator) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpTheme = new Theme();
                _tmpTheme.setId(_cursor.getLong(_cursorIndexOfId));
                _tmpTheme.setUserId(_cursor.getLong(_cursorIndexOfUserId));
                _tmpTheme.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _tmpTheme.setShowOrder(_cursor.getDouble(_cursorIndexOfShowOrder));
                _tmpTheme.setNumerator(_cursor.getInt(_cursorIndexOfNumerator));
                _tmpTheme.setDenominator(_cursor.getInt(_cursorIndexOfDenominator));
                _tmpTheme.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _tmpTheme.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _tmpTheme.setStatus(_cursor.getInt(_cursorIndexOfStatus));
              }  else  {
                _tmpTheme = null;
              }
              // summaries is never null: a theme with no matching summaries, or with a null id,
              // gets an empty list. Example: themes 3 and 7 with two summaries under 3 give items
              // holding two and zero summaries.
              ArrayList<Summary> _tmpSummariesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _key_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpSummariesCollection_1 = _collectionSummaries.get(_key_1);
              }
              if (_tmpSummariesCollection_1 == null) {
                _tmpSummariesCollection_1 = new ArrayList<Summary>();
              }
              _item = new ThemeAndSummaries();
              _item.theme=_tmpTheme;
              _item.summaries=_tmpSummariesCollection_1;
              _result.add(_item);
            }
            // Marks the read-only transaction successful so endTransaction commits instead of
            // rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the query object to RoomSQLiteQuery's pool once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getCurrThemeCount(final long userId) {
    // COUNT(*) without GROUP BY returns exactly one row, so the result is the number of themes
    // owned by userId or with status 1.
    final String _sql = "SELECT COUNT(*) FROM `theme` WHERE user_id=? OR status=1 ORDER BY show_order DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Watches only theme; false runs this single query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"theme"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches cover a missing row or a null first column; the count query itself
          // yields a number.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public LiveData<ThemeAndSummaries> getTAndS(final long themeId) {
    // LIMIT 1 on the id; the LiveData emits null when no theme has that id.
    final String _sql = "SELECT * FROM `theme` WHERE `id`=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, themeId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"summary","theme"}, true, new Callable<ThemeAndSummaries>() {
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
            // Same two-pass load as getCurrAllTAndS, with at most one key in the map.
            final LongSparseArray<ArrayList<Summary>> _collectionSummaries = new LongSparseArray<ArrayList<Summary>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _key = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Summary> _tmpSummariesCollection = _collectionSummaries.get(_key);
                if (_tmpSummariesCollection == null) {
                  _tmpSummariesCollection = new ArrayList<Summary>();
                  _collectionSummaries.put(_key, _tmpSummariesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_collectionSummaries);
            final ThemeAndSummaries _result;
            // Only the first row is mapped; an empty cursor gives a null result.
            if(_cursor.moveToFirst()) {
              final Theme _tmpTheme;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShowOrder) && _cursor.isNull(_cursorIndexOfNumerator) && _cursor.isNull(_cursorIndexOfDenominator) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpTheme = new Theme();
                _tmpTheme.setId(_cursor.getLong(_cursorIndexOfId));
                _tmpTheme.setUserId(_cursor.getLong(_cursorIndexOfUserId));
                _tmpTheme.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _tmpTheme.setShowOrder(_cursor.getDouble(_cursorIndexOfShowOrder));
                _tmpTheme.setNumerator(_cursor.getInt(_cursorIndexOfNumerator));
                _tmpTheme.setDenominator(_cursor.getInt(_cursorIndexOfDenominator));
                _tmpTheme.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _tmpTheme.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _tmpTheme.setStatus(_cursor.getInt(_cursorIndexOfStatus));
              }  else  {
                _tmpTheme = null;
              }
              ArrayList<Summary> _tmpSummariesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _key_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpSummariesCollection_1 = _collectionSummaries.get(_key_1);
              }
              if (_tmpSummariesCollection_1 == null) {
                _tmpSummariesCollection_1 = new ArrayList<Summary>();
              }
              _result = new ThemeAndSummaries();
              _result.theme=_tmpTheme;
              _result.summaries=_tmpSummariesCollection_1;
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

  // This DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends to each list in _map the summaries whose theme_id equals its key, changing the
  // caller's lists in place and returning nothing. An empty map returns at once without a query.
  private void __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(
      final LongSparseArray<ArrayList<Summary>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split into batches when the keys exceed the bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks share the caller's list objects, so summaries fetched per chunk land in _map.
      // Example: with a limit of 999, 2100 keys run as chunks of 999, 999 and 102.
      LongSparseArray<ArrayList<Summary>> _tmpInnerMap = new LongSparseArray<ArrayList<Summary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Summary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Runs the last partial chunk; when the key count is an exact multiple of the limit nothing
      // is left and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipsummaryAscomNorsatiaSummarynoteEntitySummary(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`content`,`theme_id`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time` FROM `summary` WHERE `theme_id` IN (");
    final int _inputSize = _map.size();
    // One ? per key, bound in key order below; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // There is no ORDER BY, so each list gets its summaries in whatever order SQLite returns them.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "theme_id");
      // Without a theme_id column no row can be matched, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "show_order");
      final int _cursorIndexOfNumerator = CursorUtil.getColumnIndexOrThrow(_cursor, "numerator");
      final int _cursorIndexOfDenominator = CursorUtil.getColumnIndexOrThrow(_cursor, "denominator");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A null lookup skips the row; because of the IN clause every non-null theme_id returned
          // has a key here.
          final ArrayList<Summary> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Summary _tmpSummary = new Summary();
            _tmpSummary.setId(_cursor.getLong(_cursorIndexOfId));
            _tmpSummary.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _tmpSummary.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
            _tmpSummary.setThemeId(_cursor.getLong(_cursorIndexOfThemeId));
            _tmpSummary.setShowOrder(_cursor.getDouble(_cursorIndexOfShowOrder));
            _tmpSummary.setNumerator(_cursor.getInt(_cursorIndexOfNumerator));
            _tmpSummary.setDenominator(_cursor.getInt(_cursorIndexOfDenominator));
            _tmpSummary.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
            _tmpSummary.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _tmpRelation.add(_tmpSummary);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
