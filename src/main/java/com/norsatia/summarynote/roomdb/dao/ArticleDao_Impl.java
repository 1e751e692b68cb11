/*
 * Keeps the article table in step with lists of Article objects through one shared RoomDatabase.
 * The constructor builds two reusable statements: an INSERT OR IGNORE adapter that binds all seven
 * Article fields, and a DELETE that empties the table. insert and deleteAll each run one of these
 * statements inside their own transaction. getArticles returns LiveData that runs the SELECT again
 * whenever the invalidation tracker reports a change to article, and it maps every cursor row to a
 * new Article. deleteAndInsert wraps the superclass method in one outer transaction, so all the
 * database work that method does commits or rolls back as a unit.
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

import com.norsatia.summarynote.entity.tables.Article;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl extends ArticleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // A row that breaks a constraint, such as a duplicate key, is skipped instead of replaced,
        // so re-inserting a stored article leaves the stored row unchanged.
        return "INSERT OR IGNORE INTO `article` (`id`,`title`,`image`,`content_url`,`view`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        // Placeholder indexes start at 1 and follow the column order of the INSERT above. Nullable
        // strings get an explicit bindNull because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getContentUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentUrl());
        }
        // These three values are bound with no null check, so their columns always receive a
        // number.
        stmt.bindLong(5, value.getView());
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getUpdatedAt());
      }
    };
    // One compiled DELETE is shared across calls; deleteAll borrows it with acquire and hands it
    // back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Article>> getArticles() {
    final String _sql = "SELECT * FROM article";
    // There are no bind arguments. The statement lives as long as the LiveData's callable and is
    // released only when that callable is finalized, so every re-query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The callable runs on Room's query executor, not on the caller's thread, whenever the
    // LiveData is active and the article table has been invalidated; false means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"article"}, false, new Callable<List<Article>>() {
      @Override
      public List<Article> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once per query, so SELECT * works whatever the
          // column order is; a missing column throws instead of reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
          final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "view");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          // The list is presized to the row count; an empty table gives an empty list, never null.
          final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Article _item;
            _item = new Article();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            // SQL NULL is mapped to Java null by hand for the three text columns.
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setImage(_cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage));
            _item.setContentUrl(_cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl));
            // The numeric columns are read with no null check, so a NULL stored there reads back
            // as 0.
            _item.setView(_cursor.getInt(_cursorIndexOfView));
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes the cursor even when mapping a row throws.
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
  public void insert(final List<Article> articles) {
    // Rejects the call while a suspending transaction is in progress, because this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one commit; if any bind or insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the whole list back.
      __insertionAdapterOfArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so the shared statement goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAndInsert(final List<Article> articles) {
    // Transactions that the superclass method opens nest inside this one, so a failure at any
    // point undoes everything it did.
    __db.beginTransaction();
    try {
      ArticleDao_Impl.super.deleteAndInsert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column maps straight to a long, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
