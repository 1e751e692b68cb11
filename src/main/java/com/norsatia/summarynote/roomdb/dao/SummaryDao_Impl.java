/*
 * Provides Room-backed access to the summary table: it inserts batches of Summary rows and deletes
 * every summary under the current user's themes. The constructor builds the insert adapter and the
 * reusable delete statement once, on the given RoomDatabase. Each method asserts it is not inside
 * a suspending transaction, then runs its work in its own database transaction.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsatia.summarynote.entity.tables.Summary;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SummaryDao_Impl implements SummaryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

  private final SharedSQLiteStatement __preparedStmtOfDelAllSummariesForCurrUser;

  public SummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSummary = new EntityInsertionAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid, while a nonzero
        // id is stored as given; a constraint clash aborts the statement.
        return "INSERT OR ABORT INTO `summary` (`id`,`title`,`content`,`theme_id`,`show_order`,`numerator`,`denominator`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Summary value) {
        stmt.bindLong(1, value.getId());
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
        stmt.bindLong(4, value.getThemeId());
        stmt.bindDouble(5, value.getShowOrder());
        stmt.bindLong(6, value.getNumerator());
        stmt.bindLong(7, value.getDenominator());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDelAllSummariesForCurrUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Summaries are matched through the theme table: only rows whose theme_id names a theme
        // whose user_id equals curr_user_id from the first settings row.
        final String _query = "DELETE FROM summary WHERE theme_id in (SELECT id FROM theme WHERE user_id=(SELECT curr_user_id FROM settings LIMIT 1))";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final List<Summary> summaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in list order; if any insert throws, the success flag is never set and the
      // whole batch rolls back.
      final long[] _result = __insertionAdapterOfSummary.insertAndReturnIdsArray(summaries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delAllSummariesForCurrUser() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelAllSummariesForCurrUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after the transaction ends lets the shared statement be acquired again by later
      // calls.
      __preparedStmtOfDelAllSummariesForCurrUser.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
