/*
 * Carries out RemoteDeviceDao on a RoomDatabase. The constructor builds one insertion adapter that
 * binds a RemoteDevice's six fields into an INSERT OR REPLACE, and insert runs it inside a
 * transaction. Both lookups bind the name to the same single-row SELECT and map the cursor back
 * into a RemoteDevice through its setters. getDeviceByName runs at once on the calling thread.
 * getDeviceByNameLD hands the mapping to Room's invalidation tracker, so it reruns whenever
 * remote_device changes. Cursors are closed in finally blocks, and the pooled queries are released
 * in a finally block or when the query callable is collected.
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

import com.norsatia.summarynote.entity.RemoteDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteDeviceDao_Impl implements RemoteDeviceDao {
  private final RoomDatabase __db;

  // Built once per DAO instance and reused by every insert call.
  private final EntityInsertionAdapter<RemoteDevice> __insertionAdapterOfRemoteDevice;

  public RemoteDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteDevice = new EntityInsertionAdapter<RemoteDevice>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so an unsaved device with id 0 gets a key from
        // SQLite when id is an integer primary key. OR REPLACE deletes any row that clashes with
        // the new one on a unique constraint and then inserts.
        return "INSERT OR REPLACE INTO `remote_device` (`id`,`bluetooth_name`,`bluetooth_address`,`input_id`,`input_name`,`input_descriptor`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDevice value) {
        // Placeholders are bound by position and must follow the column list: 1 id, 2
        // bluetooth_name, 3 bluetooth_address, 4 input_id, 5 input_name, 6 input_descriptor.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as SQL NULL. The two numeric fields are bound directly, with
        // no null check.
        if (value.getBtName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBtName());
        }
        if (value.getBtAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBtAddress());
        }
        stmt.bindLong(4, value.getInId());
        if (value.getInName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInName());
        }
        if (value.getInputDescriptor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInputDescriptor());
        }
      }
    };
  }

  @Override
  public long insert(final RemoteDevice device) {
    // Throws if the caller is inside one of Room's suspending transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id just written; with OR REPLACE a clashing row is removed first, so the
      // id belongs to the new row.
      final long _result = __insertionAdapterOfRemoteDevice.insertAndReturnId(device);
      // Without this mark, endTransaction in the finally block rolls the insert back. An exception
      // from the insert skips this line and so undoes the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RemoteDevice getDeviceByName(final String name) {
    final String _sql = "SELECT * FROM remote_device WHERE bluetooth_name=? LIMIT 1";
    // Takes a pooled query object with room for one argument. It must be handed back, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and bluetooth_name=NULL is never true in SQL, so the method then
    // returns null even if rows with a NULL bluetooth_name exist.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks it until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter. A missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBtName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfBtAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_address");
      final int _cursorIndexOfInputId = CursorUtil.getColumnIndexOrThrow(_cursor, "input_id");
      final int _cursorIndexOfInputName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_name");
      final int _cursorIndexOfInputDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "input_descriptor");
      final RemoteDevice _result;
      // LIMIT 1 leaves at most one row. With two rows named 'Remote', only the first one the
      // database returns is mapped; with none, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new RemoteDevice();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setBtName(_cursor.isNull(_cursorIndexOfBtName) ? null : _cursor.getString(_cursorIndexOfBtName));
        _result.setBtAddress(_cursor.isNull(_cursorIndexOfBtAddress) ? null : _cursor.getString(_cursorIndexOfBtAddress));
        _result.setInId(_cursor.getInt(_cursorIndexOfInputId));
        _result.setInName(_cursor.isNull(_cursorIndexOfInputName) ? null : _cursor.getString(_cursorIndexOfInputName));
        _result.setInputDescriptor(_cursor.isNull(_cursorIndexOfInputDescriptor) ? null : _cursor.getString(_cursorIndexOfInputDescriptor));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<RemoteDevice> getDeviceByNameLD(final String name) {
    final String _sql = "SELECT * FROM remote_device WHERE bluetooth_name=? LIMIT 1";
    // This bound query outlives the call because the LiveData reruns it on every change, so it is
    // not released here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Watches only remote_device. A write to that table makes Room rerun call() on the database's
    // query executor and post the result while the LiveData is observed. The false flag runs each
    // query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"remote_device"}, false, new Callable<RemoteDevice>() {
      @Override
      public RemoteDevice call() throws Exception {
        // Each rerun opens a fresh cursor over the same bound statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBtName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
          final int _cursorIndexOfBtAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_address");
          final int _cursorIndexOfInputId = CursorUtil.getColumnIndexOrThrow(_cursor, "input_id");
          final int _cursorIndexOfInputName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_name");
          final int _cursorIndexOfInputDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "input_descriptor");
          final RemoteDevice _result;
          // As in getDeviceByName, no match posts null to observers, and a null name always gives
          // no match.
          if (_cursor.moveToFirst()) {
            _result = new RemoteDevice();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setBtName(_cursor.isNull(_cursorIndexOfBtName) ? null : _cursor.getString(_cursorIndexOfBtName));
            _result.setBtAddress(_cursor.isNull(_cursorIndexOfBtAddress) ? null : _cursor.getString(_cursorIndexOfBtAddress));
            _result.setInId(_cursor.getInt(_cursorIndexOfInputId));
            _result.setInName(_cursor.isNull(_cursorIndexOfInputName) ? null : _cursor.getString(_cursorIndexOfInputName));
            _result.setInputDescriptor(_cursor.isNull(_cursorIndexOfInputDescriptor) ? null : _cursor.getString(_cursorIndexOfInputDescriptor));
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

  // Returns an empty list: this DAO needs no type converters supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
