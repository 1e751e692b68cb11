/*
 * Persists and observes rows of the user table through Room. The constructor builds an
 * insert-or-replace adapter that binds all sixteen user columns, plus a shared delete-by-id
 * statement. insert and deleteFromId each run in their own transaction. getUserById returns
 * LiveData whose query reruns when the user table is invalidated. It maps the first row to a User,
 * or yields null when no row matches.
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

import com.norsatia.summarynote.entity.tables.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao2_Impl implements UserDao2 {
  private final RoomDatabase __db;

  // Built once and reused for every insert; it holds the column list and how each User field is
  // bound.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFromId;

  public UserDao2_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given here, with no nullif, so a row with the same key is replaced by
        // OR REPLACE rather than a new key being chosen.
        return "INSERT OR REPLACE INTO `user` (`id`,`phone`,`invite_code`,`invited_code`,`access_token`,`auth_key`,`status`,`vip_end_time`,`wx_nick_name`,`avatar_url`,`count_invited`,`profit_one_percent`,`profit_two_percent`,`ali_user_id`,`rewriting_end_time`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Placeholders 1 to 16 must stay in the same order as the column list above.
        stmt.bindLong(1, value.getId());
        // Each text field is bound as SQL NULL when null, so the column stores NULL and the reader
        // below turns it back into null.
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
        // Both profit values are bound as doubles and read back with getDouble.
        stmt.bindDouble(12, value.getProfitOne());
        stmt.bindDouble(13, value.getProfitTwo());
        if (value.getAliUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAliUserId());
        }
        stmt.bindLong(15, value.getRewritingEndTime());
        stmt.bindLong(16, value.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteFromId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id of the written row. setTransactionSuccessful runs
      // before the return, and endTransaction in finally commits before the caller receives the
      // value.
      final long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFromId(final long userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound and executed, then always released in the outer finally so the
    // next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so deleting an id that does not exist passes
        // silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFromId.release(_stmt);
    }
  }

  @Override
  public LiveData<User> getUserById(final long userId) {
    final String _sql = "SELECT * FROM user WHERE id=?";
    // The query is acquired once per call and reused on every refresh of the LiveData, so it
    // cannot be released in call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Passing the user table name ties refreshes to changes in that table. The false argument
    // means call() is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final int _cursorIndexOfProfitOne = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_one_percent");
          final int _cursorIndexOfProfitTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_two_percent");
          final int _cursorIndexOfAliUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ali_user_id");
          final int _cursorIndexOfRewritingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rewriting_end_time");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final User _result;
          // Only the first row is mapped; with no matching id the LiveData emits null rather than
          // an error.
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
            _result.setInviteCode(_cursor.isNull(_cursorIndexOfInviteCode) ? null : _cursor.getString(_cursorIndexOfInviteCode));
            _result.setInvitedCode(_cursor.isNull(_cursorIndexOfInvitedCode) ? null : _cursor.getString(_cursorIndexOfInvitedCode));
            _result.setAccessToken(_cursor.isNull(_cursorIndexOfAccessToken) ? null : _cursor.getString(_cursorIndexOfAccessToken));
            _result.setAuthKey(_cursor.isNull(_cursorIndexOfAuthKey) ? null : _cursor.getString(_cursorIndexOfAuthKey));
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setVipEndTime(_cursor.getLong(_cursorIndexOfVipEndTime));
            _result.setWxNickname(_cursor.isNull(_cursorIndexOfWxNickname) ? null : _cursor.getString(_cursorIndexOfWxNickname));
            _result.setAvatarUrl(_cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl));
            _result.setCountInvited(_cursor.getInt(_cursorIndexOfCountInvited));
            _result.setProfitOne(_cursor.getDouble(_cursorIndexOfProfitOne));
            _result.setProfitTwo(_cursor.getDouble(_cursorIndexOfProfitTwo));
            _result.setAliUserId(_cursor.isNull(_cursorIndexOfAliUserId) ? null : _cursor.getString(_cursorIndexOfAliUserId));
            _result.setRewritingEndTime(_cursor.getInt(_cursorIndexOfRewritingEndTime));
            _result.setCreatedAt(_cursor.getInt(_cursorIndexOfCreatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per refresh; the query stays bound for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is finalized, which is after the LiveData
        // no longer needs it to rerun.
        _statement.release();
      }
    });
  }

  // The list is empty because each column is read with plain cursor getters, with no type
  // converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
