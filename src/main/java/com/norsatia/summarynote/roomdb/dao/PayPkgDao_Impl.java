/*
 * Backs each PayPkgDao query with concrete Room calls on one shared RoomDatabase. The constructor
 * builds an INSERT OR REPLACE adapter for ten PayPackage columns and a shared DELETE for the whole
 * table. insert and clear each run in their own transaction. clearAndInsert wraps PayPkgDao's
 * clear-then-insert logic in one outer transaction, so both steps commit together. getVipPackages
 * exposes the table as LiveData, re-reading every row after each change to pay_package.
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

import com.norsatia.summarynote.entity.PayPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PayPkgDao_Impl extends PayPkgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PayPackage> __insertionAdapterOfPayPackage;
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PayPkgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayPackage = new EntityInsertionAdapter<PayPackage>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other tables' inserts, REPLACE deletes any conflicting stored row and writes
        // the new one, so the latest values always win.
        return "INSERT OR REPLACE INTO `pay_package` (`id`,`type`,`name`,`fee`,`duration`,`duration_unit`,`description`,`status`,`profit_one_percent`,`profit_two_percent`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayPackage value) {
        // id is a nullable object here, so a null id is bound as SQL NULL instead of failing on
        // unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // fee is written with bindDouble; it is read back below with getFloat, so the value handed
        // to setFee has float precision.
        stmt.bindDouble(4, value.getFee());
        stmt.bindLong(5, value.getDuration());
        if (value.getDurationUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDurationUnit());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // status and both profit shares are bound with no null check, so these columns always get
        // a number.
        stmt.bindLong(8, value.getStatus());
        stmt.bindDouble(9, value.getProfitOne());
        stmt.bindDouble(10, value.getProfitTwo());
      }
    };
    // One compiled DELETE is shared by every call to clear, through acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pay_package";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<PayPackage> payPackages) {
    // Blocks, so it refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written under one commit; an exception skips setTransactionSuccessful,
      // and endTransaction then rolls every row back.
      __insertionAdapterOfPayPackage.insert(payPackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final List<PayPackage> payPackages) {
    __db.beginTransaction();
    try {
      // Within PayPkgDao.clearAndInsert, clear and insert each start a transaction that nests
      // inside this one. A failed insert therefore also undoes the clear, and the table is never
      // left empty by a partial failure. A null list commits an empty transaction with no change.
      PayPkgDao_Impl.super.clearAndInsert(payPackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();

    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PayPackage>> getVipPackages() {
    final String _sql = "SELECT * FROM pay_package";
    // The query has no arguments. The statement is kept for the life of the callable, which
    // releases it in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The callable runs on Room's executor whenever the LiveData is active and pay_package has
    // been invalidated, for example after clearAndInsert commits.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pay_package"}, false, new Callable<List<PayPackage>>() {
      @Override
      public List<PayPackage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per query, so SELECT * does not depend on
          // column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, "fee");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_unit");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProfitOne = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_one_percent");
          final int _cursorIndexOfProfitTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_two_percent");
          // An empty table gives an empty list, never null.
          final List<PayPackage> _result = new ArrayList<PayPackage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PayPackage _item;
            _item = new PayPackage();
            // id is read as a nullable Long: SQL NULL becomes null, while the other numeric
            // columns read NULL as 0.
            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
            // The value stored with bindDouble comes back through getFloat, so a fee such as 9.99
            // passes through float precision.
            _item.setFee(_cursor.getFloat(_cursorIndexOfFee));
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setDurationUnit(_cursor.isNull(_cursorIndexOfDurationUnit) ? null : _cursor.getString(_cursorIndexOfDurationUnit));
            _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setProfitOne(_cursor.getDouble(_cursorIndexOfProfitOne));
            _item.setProfitTwo(_cursor.getDouble(_cursorIndexOfProfitTwo));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a row fails to map.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every column maps to a primitive or String, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
