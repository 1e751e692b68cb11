/*
 * Carries out the UserProfitDao class for user_profit. An INSERT OR IGNORE adapter writes profit
 * records, and a shared DELETE removes all records of one user. getProfitsByUser exposes that
 * user's records as LiveData, rebuilt from the cursor whenever the table changes. clearAndFill
 * keeps the parent class's own implementation and only wraps it in a transaction. The parent's
 * work therefore commits or rolls back as one unit, and any of this DAO's methods it calls nest
 * their transactions inside that one.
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

import com.norsatia.summarynote.entity.tables.UserProfit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfitDao_Impl extends UserProfitDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserProfit> __insertionAdapterOfUserProfit;
  // A compiled DELETE reused across calls to clear; each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserProfitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfit = new EntityInsertionAdapter<UserProfit>(__db) {
      @Override
      public String createQuery() {
        // Ids are bound as given, without nullif, so each record keeps the id it arrives with. OR
        // IGNORE silently drops a record whose id already exists and leaves the stored one
        // unchanged.
        return "INSERT OR IGNORE INTO `user_profit` (`id`,`user_id`,`pay_user_id`,`pay_total_amount`,`percent`,`created_at`,`pay_user_phone`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfit value) {
        // The binding order must match the seven columns in the query. Amounts and percent go in
        // as doubles, and the phone goes in as NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getPayUserId());
        stmt.bindDouble(4, value.getPayTotalAmount());
        stmt.bindDouble(5, value.getPercent());
        stmt.bindLong(6, value.getCreatedAt());
        if (value.getPayUserPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPayUserPhone());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_profit WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void clearAndFill(final List<UserProfit> userProfits, final long userId) {
    // The parent's work runs between begin and end. If it throws, setTransactionSuccessful is
    // skipped and every write it made rolls back.
    __db.beginTransaction();
    try {
      UserProfitDao_Impl.super.clearAndFill(userProfits, userId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UserProfit> userProfits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. An error partway through rolls back every
      // row, while rows skipped by OR IGNORE do not count as errors.
      __insertionAdapterOfUserProfit.insert(userProfits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final long userId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which earlier calls may also have used. It is released
    // only after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Deletes every row whose user_id matches; matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UserProfit>> getProfitsByUser(final long userId) {
    final String _sql = "SELECT * FROM user_profit WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Rebuilt on the query executor whenever user_profit changes while observed. The bound
    // statement is kept until this callable is collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_profit"}, false, new Callable<List<UserProfit>>() {
      @Override
      public List<UserProfit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPayUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_user_id");
          final int _cursorIndexOfPayTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_total_amount");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfPayUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_user_phone");
          // Sized from the row count. No rows yields an empty list, not null.
          final List<UserProfit> _result = new ArrayList<UserProfit>(_cursor.getCount());
          // Rows arrive in the database's order, since the query has no ORDER BY.
          while (_cursor.moveToNext()) {
            final UserProfit _item;
            _item = new UserProfit();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _item.setPayUserId(_cursor.getLong(_cursorIndexOfPayUserId));
            _item.setPayTotalAmount(_cursor.getDouble(_cursorIndexOfPayTotalAmount));
            _item.setPercent(_cursor.getDouble(_cursorIndexOfPercent));
            _item.setCreatedAt(_cursor.getInt(_cursorIndexOfCreatedAt));
            _item.setPayUserPhone(_cursor.isNull(_cursorIndexOfPayUserPhone) ? null : _cursor.getString(_cursorIndexOfPayUserPhone));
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

  // Returns an empty list: no converters have to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
