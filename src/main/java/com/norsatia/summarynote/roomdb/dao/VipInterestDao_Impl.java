/*
 * Carries out VipInterestDao for the vip_interest table. Two converter fields turn the item
 * padding and the bundle map into strings on the way in and back again on the way out. The
 * insertion adapter and getInterests share these same instances. insert writes a list with OR
 * IGNORE, deleteAll empties the table, and getInterests exposes every row as LiveData rebuilt
 * after each change. Calling deleteAll then insert replaces the stored set, but each call commits
 * its own transaction, so observers may see the empty table in between.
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

import com.norsatia.summarynote.entity.tables.VipInterest;
import com.norsatia.summarynote.roomdb.typeConverter.MapConverter;
import com.norsatia.summarynote.roomdb.typeConverter.RectFConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VipInterestDao_Impl implements VipInterestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VipInterest> __insertionAdapterOfVipInterest;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  // The converters live as long as the DAO and serve both the insert binding and the cursor
  // mapping.
  private final RectFConverter __rectFConverter = new RectFConverter();
  private final MapConverter __mapConverter = new MapConverter();

  public VipInterestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVipInterest = new EntityInsertionAdapter<VipInterest>(__db) {
      @Override
      public String createQuery() {
        // Ids are bound as given. OR IGNORE keeps an existing row with the same id, so
        // re-inserting changed items without deleteAll first leaves the old versions in place.
        return "INSERT OR IGNORE INTO `vip_interest` (`id`,`icon_url`,`text`,`text_style`,`bg_url`,`icon_bg_url`,`icon_size`,`item_padding`,`interval`,`action_on_click`,`bundle_map`,`is_default`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VipInterest value) {
        // The twelve bindings follow the column list in order; the constructor call in
        // getInterests reads them back in the same order.
        stmt.bindLong(1, value.getId());
        if (value.getIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconUrl());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getTextStyle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextStyle());
        }
        if (value.getBgUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBgUrl());
        }
        if (value.getIconBgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIconBgUrl());
        }
        // Nullable numbers bind NULL when absent and otherwise go in as doubles. For example, an
        // icon size of 24.5f is stored as 24.5.
        if (value.getIconSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getIconSize());
        }
        // Padding is stored as whatever string its converter returns. A null result from the
        // converter is stored as NULL, and the bundle map below is handled the same way.
        final String _tmp8 = __rectFConverter.rectFToStr(value.getItemPadding());
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp8);
        }
        if (value.getInterval() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getInterval());
        }
        if (value.getActionOnClick() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getActionOnClick());
        }
        final String _tmp11 = __mapConverter.mapToJson(value.getBundleMap());
        if (_tmp11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp11);
        }
        // The flag has three states: NULL when unset, otherwise 1 for true and 0 for false.
        if (value.isDefault() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.isDefault() ? 1 : 0);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vip_interest";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<VipInterest> interests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. A thrown error rolls back every row, while rows
      // skipped by OR IGNORE do not.
      __insertionAdapterOfVipInterest.insert(interests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE has no arguments to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

    __db.beginTransaction();
    try {
      // Removes every row. Because vip_interest changed, any observed getInterests LiveData reruns
      // afterwards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VipInterest>> getInterests() {
    final String _sql = "SELECT * FROM vip_interest";
    // There are no arguments. The query is kept for the life of the LiveData and released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // Rerun on the query executor whenever vip_interest changes while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vip_interest"}, false, new Callable<List<VipInterest>>() {
      @Override
      public List<VipInterest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTextStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "text_style");
          final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_url");
          final int _cursorIndexOfIconBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_bg_url");
          final int _cursorIndexOfIconSize = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_size");
          final int _cursorIndexOfItemPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "item_padding");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfActionOnClick = CursorUtil.getColumnIndexOrThrow(_cursor, "action_on_click");
          final int _cursorIndexOfBundleMap = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_map");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          // Sized from the row count, so an empty table gives an empty list rather than null.
          final List<VipInterest> _result = new ArrayList<VipInterest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VipInterest _item;
            // Built through the twelve-argument constructor in the same column order as the
            // insert. NULL columns become null arguments, and the converters receive null for a
            // NULL padding or bundle column. icon_size and interval come back as Float. is_default
            // maps any non-zero integer to true: 1 gives true, 0 gives false, NULL gives null.
            _item = new VipInterest(
                _cursor.getInt(_cursorIndexOfId),
                _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl),
                _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText),
                _cursor.isNull(_cursorIndexOfTextStyle) ? null : _cursor.getString(_cursorIndexOfTextStyle),
                _cursor.isNull(_cursorIndexOfBgUrl) ? null : _cursor.getString(_cursorIndexOfBgUrl),
                _cursor.isNull(_cursorIndexOfIconBgUrl) ? null : _cursor.getString(_cursorIndexOfIconBgUrl),
                _cursor.isNull(_cursorIndexOfIconSize) ? null : _cursor.getFloat(_cursorIndexOfIconSize),
                __rectFConverter.strToRectF(_cursor.isNull(_cursorIndexOfItemPadding) ? null : _cursor.getString(_cursorIndexOfItemPadding)),
                _cursor.isNull(_cursorIndexOfInterval) ? null : _cursor.getFloat(_cursorIndexOfInterval),
                _cursor.isNull(_cursorIndexOfActionOnClick) ? null : _cursor.getString(_cursorIndexOfActionOnClick),
                __mapConverter.jsonToMap(_cursor.isNull(_cursorIndexOfBundleMap) ? null : _cursor.getString(_cursorIndexOfBundleMap)),
                _cursor.isNull(_cursorIndexOfIsDefault) ? null : _cursor.getInt(_cursorIndexOfIsDefault) != 0);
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

  // Returns an empty list: both converters are created here as fields, so none are supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
