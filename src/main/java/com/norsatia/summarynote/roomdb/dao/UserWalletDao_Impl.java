/*
 * Carries out the UserWalletDao class for user_wallet rows, which are keyed by id and looked up by
 * user_id. Single-row insert, update by id and delete by user each run in their own transaction.
 * getUserWallet returns LiveData that rereads the user's first wallet row whenever the table
 * changes. saveUserWallet runs the parent class's own logic inside one transaction and passes its
 * boolean through. Any of this DAO's writes that it makes nest in that transaction and commit or
 * roll back together.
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

import com.norsatia.summarynote.entity.tables.UserWallet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserWalletDao_Impl extends UserWalletDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserWallet> __insertionAdapterOfUserWallet;
  // The update adapter matches rows on the entity's id.
  private final EntityDeletionOrUpdateAdapter<UserWallet> __updateAdapterOfUserWallet;
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserWalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserWallet = new EntityInsertionAdapter<UserWallet>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes the insert throw a constraint exception when the id already exists,
        // rather than overwriting or skipping. The id is bound as given, with no nullif, so an id
        // of 0 is stored as 0.
        return "INSERT OR ABORT INTO `user_wallet` (`id`,`user_id`,`total_amount`,`withdrew`,`discount_ids`,`updated_at`,`created_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWallet value) {
        // The binding order follows the seven columns listed above. A null discount_ids string is
        // stored as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindDouble(3, value.getTotalAmount());
        stmt.bindDouble(4, value.getWithdrew());
        if (value.getDiscountIds() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDiscountIds());
        }
        stmt.bindLong(6, value.getUpdatedAt());
        stmt.bindLong(7, value.getCreatedAt());
      }
    };
    this.__updateAdapterOfUserWallet = new EntityDeletionOrUpdateAdapter<UserWallet>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, once as the new value at position 1 and once in WHERE at position
        // 8, so the key never changes. OR REPLACE means a unique-constraint clash with another row
        // deletes that row instead of failing.
        return "UPDATE OR REPLACE `user_wallet` SET `id` = ?, `user_id` = ?, `total_amount` = ?, `withdrew` = ?, `discount_ids` = ?, `updated_at` = ?, `created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWallet value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindDouble(3, value.getTotalAmount());
        stmt.bindDouble(4, value.getWithdrew());
        if (value.getDiscountIds() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDiscountIds());
        }
        stmt.bindLong(6, value.getUpdatedAt());
        stmt.bindLong(7, value.getCreatedAt());
        // Position 8 is the WHERE id and matches the value bound at position 1.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_wallet WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserWallet userWallet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; an existing id throws instead of returning.
      final long _result = __insertionAdapterOfUserWallet.insertAndReturnId(userWallet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserWallet userWallet) {
    __db.assertNotSuspendingTransaction();
    // handle adds the number of rows whose id matched. When no wallet has that id it is 0:
    // updating id 5 on an empty table returns 0 and writes nothing.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfUserWallet.handle(userWallet);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long userId) {
    __db.assertNotSuspendingTransaction();
    // Reuses the compiled DELETE. It is released in finally, after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Removes every wallet row of that user, whether there is one or several.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<UserWallet> getUserWallet(final long userId) {
    final String _sql = "SELECT * FROM user_wallet WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Rerun on the query executor whenever user_wallet changes while observed. The statement is
    // held until this callable is collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_wallet"}, false, new Callable<UserWallet>() {
      @Override
      public UserWallet call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfWithdrew = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrew");
          final int _cursorIndexOfDiscountIds = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_ids");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final UserWallet _result;
          // Only the first row is mapped. A user with no wallet gives observers null; with several
          // rows, the one chosen depends on the database's order, since there is no ORDER BY.
          if (_cursor.moveToFirst()) {
            _result = new UserWallet();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _result.setTotalAmount(_cursor.getDouble(_cursorIndexOfTotalAmount));
            _result.setWithdrew(_cursor.getDouble(_cursorIndexOfWithdrew));
            _result.setDiscountIds(_cursor.isNull(_cursorIndexOfDiscountIds) ? null : _cursor.getString(_cursorIndexOfDiscountIds));
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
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
  public boolean saveUserWallet(final UserWallet userWallet) {
    // The parent logic runs between begin and end. If it throws, setTransactionSuccessful is
    // skipped and all its writes roll back; otherwise its boolean is returned unchanged.
    __db.beginTransaction();
    try {
      final boolean _result = UserWalletDao_Impl.super.saveUserWallet(userWallet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list: no converters have to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
