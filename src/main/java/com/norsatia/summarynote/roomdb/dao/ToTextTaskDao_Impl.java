/*
 * Stores and reads task rows in the to_text_task table through Room's RoomDatabase. The
 * constructor builds three write statements once: an insert-or-replace adapter, a delete-by-id
 * adapter and a shared delete keyed by a user's access token. Each write first asserts it is not
 * inside a suspending transaction, then runs in its own transaction. Reads map cursor columns to
 * ToTextTask setters by column name. They return either one row by id or a paged list for one
 * user, newest first.
 */
package com.norsatia.summarynote.roomdb.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.tables.ToTextTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ToTextTaskDao_Impl implements ToTextTaskDao {
  // Database that every statement here is compiled against, and whose transactions wrap each
  // write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ToTextTask> __insertionAdapterOfToTextTask;

  private final EntityDeletionOrUpdateAdapter<ToTextTask> __deletionAdapterOfToTextTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccessToken;

  public ToTextTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfToTextTask = new EntityInsertionAdapter<ToTextTask>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the key column gets a database-chosen value,
        // while any other id overwrites the row with that id because of OR REPLACE; for example a
        // new task with id 0 is added as a fresh row, and a task with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `to_text_task` (`id`,`user_id`,`article_id`,`short_text`,`content`,`name`,`status`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ToTextTask value) {
        // Bind indexes 1 to 8 follow the column list in createQuery, so reordering one side
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getArticleId());
        // The three text fields may be null and are stored as SQL NULL; the numeric getters are
        // bound directly with no null check.
        if (value.getShortText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortText());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getCreatedAt());
      }
    };
    this.__deletionAdapterOfToTextTask = new EntityDeletionOrUpdateAdapter<ToTextTask>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed task play no part in the delete.
        return "DELETE FROM `to_text_task` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ToTextTask value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByAccessToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every task owned by any user whose access_token equals the bound value; the
        // subquery only reads the user table, and only to_text_task rows are removed.
        final String _query = "DELETE FROM to_text_task WHERE user_id IN(SELECT id FROM user WHERE access_token=?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ToTextTask> toTextTasks) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful was reached; if the insert throws,
    // endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so a failure on any element also undoes the rows
      // inserted before it.
      __insertionAdapterOfToTextTask.insert(toTextTasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ToTextTask toTextTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfToTextTask.insert(toTextTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ToTextTask toTextTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the task's id and runs the delete; an id that matches no row deletes
      // nothing and raises no error.
      __deletionAdapterOfToTextTask.handle(toTextTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByAccessToken(final String accessToken) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is released in the outer finally, so later calls can reuse it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccessToken.acquire();
    int _argIndex = 1;
    // A null token binds NULL, and access_token=NULL is never true in SQL, so a null argument
    // deletes nothing.
    if (accessToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accessToken);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByAccessToken.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, ToTextTask> tasksPagingSource(final long userId) {
    final String _sql = "SELECT * FROM to_text_task WHERE user_id=? ORDER BY created_at DESC";
    // The bound query goes to LimitOffsetPagingSource, which adds LIMIT and OFFSET for each page
    // and watches the to_text_task table so the source is invalidated when that table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return new LimitOffsetPagingSource<ToTextTask>(_statement, __db, "to_text_task") {
      @Override
      protected List<ToTextTask> convertRows(Cursor cursor) {
        // convertRows runs for each loaded page; getColumnIndexOrThrow throws if a named column is
        // missing from the result.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "article_id");
        final int _cursorIndexOfShortText = CursorUtil.getColumnIndexOrThrow(cursor, "short_text");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        // Presized to the page's row count; on an empty page the loop does not run and an empty
        // list is returned.
        final List<ToTextTask> _result = new ArrayList<ToTextTask>(cursor.getCount());
        while(cursor.moveToNext()) {
          final ToTextTask _item;
          _item = new ToTextTask();
          _item.setId(cursor.getLong(_cursorIndexOfId));
          _item.setUserId(cursor.getLong(_cursorIndexOfUserId));
          _item.setArticleId(cursor.getLong(_cursorIndexOfArticleId));
          _item.setShortText(cursor.isNull(_cursorIndexOfShortText) ? null : cursor.getString(_cursorIndexOfShortText));
          _item.setContent(cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent));
          _item.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
          _item.setStatus(cursor.getInt(_cursorIndexOfStatus));
          _item.setCreatedAt(cursor.getLong(_cursorIndexOfCreatedAt));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public ToTextTask findById(final long toTextTaskId) {
    final String _sql = "SELECT * FROM to_text_task WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, toTextTaskId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read on the calling thread, which the assertion above requires to be outside a
    // suspending transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfShortText = CursorUtil.getColumnIndexOrThrow(_cursor, "short_text");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final ToTextTask _result;
      // Only the first row is read, and since id is matched exactly there is at most one; when no
      // row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ToTextTask();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setArticleId(_cursor.getLong(_cursorIndexOfArticleId));
        _result.setShortText(_cursor.isNull(_cursorIndexOfShortText) ? null : _cursor.getString(_cursorIndexOfShortText));
        _result.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room in finally, so both happen even if
      // mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column here is read with plain cursor getters, with no type
  // converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
