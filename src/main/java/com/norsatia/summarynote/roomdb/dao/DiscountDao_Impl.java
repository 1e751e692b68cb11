/*
 * Reads and writes the discount table for Discount objects through a shared RoomDatabase. The
 * constructor prepares an INSERT OR IGNORE adapter that binds nine fields and a shared DELETE of
 * every row; insert and clear run these statements in their own transactions.
 * getNonZeroPercentWithScene returns LiveData filtered by a scene argument, and it re-queries each
 * time the discount table is invalidated. clearAndInsert runs the superclass method inside one
 * outer transaction, so its deletes and inserts succeed or fail together.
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

import com.norsatia.summarynote.entity.tables.Discount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscountDao_Impl extends DiscountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Discount> __insertionAdapterOfDiscount;
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DiscountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
      @Override
      public String createQuery() {
        // When a row would break a constraint such as a duplicate key, it is dropped silently, and
        // the stored discount is kept.
        return "INSERT OR IGNORE INTO `discount` (`id`,`type`,`package_id`,`percent`,`name`,`description`,`count`,`status`,`scene`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Discount value) {
        // Binding indexes follow the INSERT column list from 1 to 9. Only package_id, name and
        // description can be NULL; the other six are bound with no null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getPackageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageId());
        }
        // percent is bound as a double and read back with getDouble, so fractional values keep
        // their double precision.
        stmt.bindDouble(4, value.getPercent());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getCount());
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getScene());
      }
    };
    // This single compiled DELETE is shared by every call to clear and is handed out through
    // acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Discount>> getNonZeroPercentWithScene(final int scene) {
    // A row matches only if its percent is strictly positive. Its scene must either equal the
    // argument or be -1. For example, with scene 3, rows with scene 3 or scene -1 are returned. A
    // row with scene 3 and percent 0 is left out, and so is a row with scene 5 and percent 10.
    final String _sql = "SELECT * FROM discount WHERE percent > 0 AND (scene = ? OR scene = -1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // scene is bound once, at call time. The LiveData keeps re-querying with that same value, so
    // observing a different scene needs a new call.
    _statement.bindLong(_argIndex, scene);
    // The query runs on Room's executor while the LiveData is active, and it runs again after each
    // write that invalidates discount.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discount"}, false, new Callable<List<Discount>>() {
      @Override
      public List<Discount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name keeps SELECT * independent of column order; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
          // An empty result gives an empty list, never null.
          final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Discount _item;
            _item = new Discount();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            // Only the text columns map SQL NULL to null; a NULL in a numeric column reads back as
            // 0.
            _item.setPackageId(_cursor.isNull(_cursorIndexOfPackageId) ? null : _cursor.getString(_cursorIndexOfPackageId));
            _item.setPercent(_cursor.getDouble(_cursorIndexOfPercent));
            _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
            _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setScene(_cursor.getInt(_cursorIndexOfScene));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is returned to the shared pool only when this callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final List<Discount> discounts) {
    // Refuses to run inside a suspending transaction, since this call blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written under one commit, and any exception rolls back every row in it.
      __insertionAdapterOfDiscount.insert(discounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it always returns to the pool.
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
  public void clearAndInsert(final List<Discount> discounts) {
    // Transactions opened inside the superclass method nest in this one, so a failure anywhere
    // rolls back the clear as well as the inserts.
    __db.beginTransaction();
    try {
      DiscountDao_Impl.super.clearAndInsert(discounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
