/*
 * Implements UserDao with Room, mapping User objects to the eleven columns of the user table. Each
 * write wraps its statement in its own transaction on the shared database. Both adapters bind
 * values in the column order of their SQL. The lookup returns LiveData that re-runs its query
 * whenever the user table changes.
 */
package com.norsatia.summarynote.roomdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.User;

import java.util.concurrent.Callable;

public final class UserDao_Impl implements UserDao {
  /**
   * Shared by every adapter and method; each write begins and ends a transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT, so a clashing row throws instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * One reusable statement; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 follow this column order, which bind below must match.
        return "INSERT OR ABORT INTO `user` (`id`,`phone`,`invite_code`,`invited_code`,`access_token`,`auth_key`,`status`,`vip_end_time`,`wx_nick_name`,`avatar_url`,`count_invited`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Nullable text fields bind SQL NULL when absent; the numeric fields at places 1, 7, 8 and
        // 11 are always bound.
        stmt.bindLong(1, value.getId());
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInviteCode());
        }
        if (value.getInvitedCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInvitedCode());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccessToken());
        }
        if (value.getAuthKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthKey());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getVipEndTime());
        if (value.getWxNickname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWxNickname());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAvatarUrl());
        }
        stmt.bindLong(11, value.getCountInvited());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: the first eleven set the columns, and the last one selects the row
        // by id.
        return "UPDATE OR ABORT `user` SET `id` = ?,`phone` = ?,`invite_code` = ?,`invited_code` = ?,`access_token` = ?,`auth_key` = ?,`status` = ?,`vip_end_time` = ?,`wx_nick_name` = ?,`avatar_url` = ?,`count_invited` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInviteCode());
        }
        if (value.getInvitedCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInvitedCode());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccessToken());
        }
        if (value.getAuthKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthKey());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getVipEndTime());
        if (value.getWxNickname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWxNickname());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAvatarUrl());
        }
        stmt.bindLong(11, value.getCountInvited());
        // Place 12 is the WHERE key and place 1 gets the same id, so the matched row keeps its id
        // and only the other columns change.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfUpdateCurrUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of settings gets the given id.
        final String _query = "UPDATE settings SET curr_user_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final User user) {
    // Checks the call is not made inside a suspending transaction, then runs the insert in its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. If ABORT throws, setTransactionSuccessful is skipped and
      // endTransaction in finally rolls the insert back.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the rows changed, so the result is 0 when no user row has this id.
      int _total = 0;
      _total +=__updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCurrUser(final long userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction, so the
    // next call can reuse it even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrUser.acquire();
    int _argIndex = 1;
    // The single placeholder takes the user id.
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrUser.release(_stmt);
    }
  }

  @Override
  public LiveData<User> getUserById(final long userId) {
    // The pooled query has one argument slot and is bound once, then reused on every re-run of the
    // callable.
    final String _sql = "SELECT * FROM user WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Watches the user table, outside a transaction; while observed, the callable runs again after
    // each change to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on each run, and a missing column throws rather
          // than reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_code");
          final int _cursorIndexOfInvitedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_code");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_key");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_end_time");
          final int _cursorIndexOfWxNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_nick_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfCountInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "count_invited");
          final User _result;
          // Only the first row is mapped; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new User();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpInviteCode;
            _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
            _result.setInviteCode(_tmpInviteCode);
            final String _tmpInvitedCode;
            _tmpInvitedCode = _cursor.getString(_cursorIndexOfInvitedCode);
            _result.setInvitedCode(_tmpInvitedCode);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            _result.setAccessToken(_tmpAccessToken);
            final String _tmpAuthKey;
            _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey);
            _result.setAuthKey(_tmpAuthKey);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final long _tmpVipEndTime;
            _tmpVipEndTime = _cursor.getLong(_cursorIndexOfVipEndTime);
            _result.setVipEndTime(_tmpVipEndTime);
            final String _tmpWxNickname;
            _tmpWxNickname = _cursor.getString(_cursorIndexOfWxNickname);
            _result.setWxNickname(_tmpWxNickname);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.setAvatarUrl(_tmpAvatarUrl);
            final int _tmpCountInvited;
            _tmpCountInvited = _cursor.getInt(_cursorIndexOfCountInvited);
            _result.setCountInvited(_tmpCountInvited);
          } else {
            // With no matching row, observers receive null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a column throws.
          _cursor.close();
        }
      }

      // The bound query has to outlive every re-run, so it is returned to the pool only when this
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
