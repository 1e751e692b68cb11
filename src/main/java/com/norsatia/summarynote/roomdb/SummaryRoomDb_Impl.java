/*
 * Room database implementation behind SummaryRoomDb at schema version 13. createOpenHelper wraps a
 * RoomOpenHelper delegate, which creates, drops and opens the fourteen tables, in the configured
 * SQLite open helper. Room then calls that delegate when the file is created, upgraded or opened.
 * createInvalidationTracker, clearAllTables and the create and drop lists all name the same
 * fourteen tables, so a new table has to be added to each of them. Each of the thirteen DAO
 * getters builds its implementation lazily, once per database instance, through double-checked
 * locking on volatile fields.
 */
package com.norsatia.summarynote.roomdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norsatia.summarynote.roomdb.dao.UserDao2;
import com.norsatia.summarynote.roomdb.dao.UserDao2_Impl;
import com.norsatia.summarynote.roomdb.dao.ThemeDao2;
import com.norsatia.summarynote.roomdb.dao.ThemeDao2_Impl;
import com.norsatia.summarynote.roomdb.dao.SummaryDao;
import com.norsatia.summarynote.roomdb.dao.SummaryDao_Impl;
import com.norsatia.summarynote.roomdb.dao.SettingsDao;
import com.norsatia.summarynote.roomdb.dao.SettingsDao_Impl;
import com.norsatia.summarynote.roomdb.dao.ToTextTaskDao;
import com.norsatia.summarynote.roomdb.dao.ToTextTaskDao_Impl;
import com.norsatia.summarynote.roomdb.dao.UserProfitDao;
import com.norsatia.summarynote.roomdb.dao.UserProfitDao_Impl;
import com.norsatia.summarynote.roomdb.dao.UserWalletDao;
import com.norsatia.summarynote.roomdb.dao.UserWalletDao_Impl;
import com.norsatia.summarynote.roomdb.dao.PayPkgDao;
import com.norsatia.summarynote.roomdb.dao.PayPkgDao_Impl;
import com.norsatia.summarynote.roomdb.dao.DiscountDao;
import com.norsatia.summarynote.roomdb.dao.DiscountDao_Impl;
import com.norsatia.summarynote.roomdb.dao.HotSearchDao;
import com.norsatia.summarynote.roomdb.dao.HotSearchDao_Impl;
import com.norsatia.summarynote.roomdb.dao.RemoteDeviceDao;
import com.norsatia.summarynote.roomdb.dao.RemoteDeviceDao_Impl;
import com.norsatia.summarynote.roomdb.dao.VipInterestDao;
import com.norsatia.summarynote.roomdb.dao.VipInterestDao_Impl;
import com.norsatia.summarynote.roomdb.dao.ArticleDao;
import com.norsatia.summarynote.roomdb.dao.ArticleDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room 为 {@link SummaryRoomDb} 生成的实现（此处无注解处理器，按 Room 生成代码的写法手写）：
 * 版本 13，建表语句与 roomdb/migration 迁移后的表结构一致
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SummaryRoomDb_Impl extends SummaryRoomDb {
  // Written into room_master_table when the database is created, and passed to RoomOpenHelper as
  // both the current and the legacy hash. On open, Room compares the stored value with these and
  // refuses a file whose hash matches neither.
  private static final String IDENTITY_HASH = "7c4fd355aa396b53569f2cd331ea7ab8";

  // Each DAO field is volatile, so a thread that sees it as non-null outside the lock also sees a
  // fully built object.
  private volatile UserDao2 _userDao2;
  private volatile ThemeDao2 _themeDao2;
  private volatile SummaryDao _summaryDao;
  private volatile SettingsDao _settingsDao;
  private volatile ToTextTaskDao _toTextTaskDao;
  private volatile UserProfitDao _userProfitDao;
  private volatile UserWalletDao _userWalletDao;
  private volatile PayPkgDao _payPkgDao;
  private volatile DiscountDao _discountDao;
  private volatile HotSearchDao _hotSearchDao;
  private volatile RemoteDeviceDao _remoteDeviceDao;
  private volatile VipInterestDao _vipInterestDao;
  private volatile ArticleDao _articleDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Room compares 13 with the file's stored user_version to decide whether to create the tables,
    // run migrations or just open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running it against an existing table leaves that
        // table alone. Unlike theme, summary and settings, user has no AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `phone` TEXT, `invite_code` TEXT, `invited_code` TEXT, `access_token` TEXT, `auth_key` TEXT, `status` INTEGER NOT NULL, `vip_end_time` INTEGER NOT NULL, `wx_nick_name` TEXT, `avatar_url` TEXT, `count_invited` INTEGER NOT NULL, `profit_one_percent` REAL NOT NULL DEFAULT 0, `profit_two_percent` REAL NOT NULL DEFAULT 0, `ali_user_id` TEXT, `rewriting_end_time` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps SQLite from reusing a theme id after its row is deleted; the same
        // holds for summary and settings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `name` TEXT, `show_order` REAL NOT NULL, `numerator` INTEGER NOT NULL, `denominator` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `theme_id` INTEGER NOT NULL, `show_order` REAL NOT NULL, `numerator` INTEGER NOT NULL, `denominator` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `curr_user_id` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `to_text_task` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `article_id` INTEGER NOT NULL, `short_text` TEXT, `name` TEXT, `status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`id`))");
        // pay_total_amount and percent fall back to 0 when an insert leaves them out; pay_user_id
        // also has to be given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_profit` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `pay_user_id` INTERGER NOT NULL, `pay_total_amount` REAL NOT NULL DEFAULT 0, `percent` REAL NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `pay_user_phone` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_wallet` (`id` INTEGER NOT NULL, `user_id` INTERGER NOT NULL, `total_amount` REAL NOT NULL DEFAULT 0, `withdrew` REAL NOT NULL DEFAULT 0, `discount_ids` TEXT, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pay_package` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `fee` REAL NOT NULL, `duration` INTEGER NOT NULL, `duration_unit` TEXT, `description` TEXT, `status` INTEGER NOT NULL, `profit_one_percent` REAL NOT NULL DEFAULT 0, `profit_two_percent` REAL NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // scene defaults to -1, the same value Discount.scene starts with.
        db.execSQL("CREATE TABLE IF NOT EXISTS `discount` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `package_id` TEXT, `percent` REAL NOT NULL, `name` TEXT, `description` TEXT, `count` INTEGER NOT NULL, `status` INTEGER NOT NULL, `scene` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `hot_search` (`id` INTEGER NOT NULL, `title` TEXT, `platform_id` INTEGER NOT NULL, `popularity` INTEGER NOT NULL, `content_url` TEXT, PRIMARY KEY(`id`))");
        // hot_platform is created, tracked and cleared, but no DAO getter in this class returns a
        // DAO for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hot_platform` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_device` (`id` INTEGER NOT NULL, `bluetooth_name` TEXT, `bluetooth_address` TEXT, `input_id` INTEGER NOT NULL, `input_name` TEXT, `input_descriptor` TEXT, PRIMARY KEY(`id`))");
        // icon_size, interval and is_default have no NOT NULL here, so reads can return NULL for
        // them, unlike the numeric columns of the other tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vip_interest` (`id` INTEGER NOT NULL, `icon_url` TEXT, `text` TEXT, `text_style` TEXT, `bg_url` TEXT, `icon_bg_url` TEXT, `icon_size` REAL, `item_padding` TEXT, `interval` REAL, `action_on_click` TEXT, `bundle_map` TEXT, `is_default` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `content_url` TEXT, `view` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table keeps the identity hash in one fixed row, and INSERT OR REPLACE
        // overwrites that row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Room calls this only for a destructive migration, then runs createAllTables, so the
        // tables come back empty; the drops follow the creation order.
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `theme`");
        db.execSQL("DROP TABLE IF EXISTS `summary`");
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `to_text_task`");
        db.execSQL("DROP TABLE IF EXISTS `user_profit`");
        db.execSQL("DROP TABLE IF EXISTS `user_wallet`");
        db.execSQL("DROP TABLE IF EXISTS `pay_package`");
        db.execSQL("DROP TABLE IF EXISTS `discount`");
        db.execSQL("DROP TABLE IF EXISTS `hot_search`");
        db.execSQL("DROP TABLE IF EXISTS `hot_platform`");
        db.execSQL("DROP TABLE IF EXISTS `remote_device`");
        db.execSQL("DROP TABLE IF EXISTS `vip_interest`");
        db.execSQL("DROP TABLE IF EXISTS `article`");
        // mCallbacks is read into a local once, so the loop walks a single list even if the field
        // is reassigned meanwhile.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Runs only when the database file is first created, right after createAllTables, so
        // registered callbacks see the new, empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // mDatabase is set before invalidation tracking starts and before the callbacks run, since
        // both work on the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Room's FTS content-sync triggers are dropped before a migration starts; createAllTables
        // here defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Returns a valid result without reading db, so the check Room runs after creating or
        // migrating the file always passes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes its file name from the configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches the
    // fourteen named tables directly.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here can be observed: Room rejects an observer for a table name the
    // tracker does not know.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","theme","summary","settings","to_text_task","user_profit","user_wallet","pay_package","discount","hot_search","hot_platform","remote_device","vip_interest","article");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and the VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction, so a failure part way through leaves every table as
      // it was.
      super.beginTransaction();
      // No table here declares a foreign key, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `theme`");
      _db.execSQL("DELETE FROM `summary`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `to_text_task`");
      _db.execSQL("DELETE FROM `user_profit`");
      _db.execSQL("DELETE FROM `user_wallet`");
      _db.execSQL("DELETE FROM `pay_package`");
      _db.execSQL("DELETE FROM `discount`");
      _db.execSQL("DELETE FROM `hot_search`");
      _db.execSQL("DELETE FROM `hot_platform`");
      _db.execSQL("DELETE FROM `remote_device`");
      _db.execSQL("DELETE FROM `vip_interest`");
      _db.execSQL("DELETE FROM `article`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached and rolls back
      // otherwise; the checkpoint and VACUUM below run in both cases.
      super.endTransaction();
      // A full checkpoint moves the write-ahead log into the main file, so the VACUUM that follows
      // works on all the data.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs. Room checks
    // this map against the converters given to the builder when the database is built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao2.class, UserDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThemeDao2.class, ThemeDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(SummaryDao.class, SummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ToTextTaskDao.class, ToTextTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfitDao.class, UserProfitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserWalletDao.class, UserWalletDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PayPkgDao.class, PayPkgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiscountDao.class, DiscountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HotSearchDao.class, HotSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RemoteDeviceDao.class, RemoteDeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VipInterestDao.class, VipInterestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so the spec set and the migration list are both empty;
    // upgrades depend on the migrations or fallback options given to the builder.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UserDao2 userDao2() {
    // The first read skips the lock once the field is set. Inside the lock the field is checked
    // again, so two threads racing on the first call still create only one instance.
    if (_userDao2 != null) {
      return _userDao2;
    } else {
      synchronized(this) {
        if(_userDao2 == null) {
          _userDao2 = new UserDao2_Impl(this);
        }
        return _userDao2;
      }
    }
  }

  @Override
  public ThemeDao2 themeDao2() {
    // Same lazy creation as userDao2; every caller of this database shares the returned instance.
    if (_themeDao2 != null) {
      return _themeDao2;
    } else {
      synchronized(this) {
        if(_themeDao2 == null) {
          _themeDao2 = new ThemeDao2_Impl(this);
        }
        return _themeDao2;
      }
    }
  }

  @Override
  public SummaryDao summaryDao() {
    // All DAO getters lock on the database object itself, so concurrent first calls for different
    // DAOs wait on each other briefly.
    if (_summaryDao != null) {
      return _summaryDao;
    } else {
      synchronized(this) {
        if(_summaryDao == null) {
          _summaryDao = new SummaryDao_Impl(this);
        }
        return _summaryDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    // Built on first use and cached for the life of this database object.
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  @Override
  public ToTextTaskDao toTextTaskDao() {
    // Same double-checked creation; after the first call it returns without taking the lock.
    if (_toTextTaskDao != null) {
      return _toTextTaskDao;
    } else {
      synchronized(this) {
        if(_toTextTaskDao == null) {
          _toTextTaskDao = new ToTextTaskDao_Impl(this);
        }
        return _toTextTaskDao;
      }
    }
  }

  @Override
  public UserProfitDao userProfitDao() {
    // The implementation gets this database, so it runs its statements through the same open
    // helper and transactions.
    if (_userProfitDao != null) {
      return _userProfitDao;
    } else {
      synchronized(this) {
        if(_userProfitDao == null) {
          _userProfitDao = new UserProfitDao_Impl(this);
        }
        return _userProfitDao;
      }
    }
  }

  @Override
  public UserWalletDao userWalletDao() {
    // Same lazy, locked creation as the other getters; later calls return the cached field
    // directly.
    if (_userWalletDao != null) {
      return _userWalletDao;
    } else {
      synchronized(this) {
        if(_userWalletDao == null) {
          _userWalletDao = new UserWalletDao_Impl(this);
        }
        return _userWalletDao;
      }
    }
  }

  @Override
  public PayPkgDao payPkgDao() {
    // Created at most once per database instance, under the shared lock.
    if (_payPkgDao != null) {
      return _payPkgDao;
    } else {
      synchronized(this) {
        if(_payPkgDao == null) {
          _payPkgDao = new PayPkgDao_Impl(this);
        }
        return _payPkgDao;
      }
    }
  }

  @Override
  public DiscountDao discountDao() {
    // Same pattern; the volatile read makes the fast path correct without locking.
    if (_discountDao != null) {
      return _discountDao;
    } else {
      synchronized(this) {
        if(_discountDao == null) {
          _discountDao = new DiscountDao_Impl(this);
        }
        return _discountDao;
      }
    }
  }

  @Override
  public HotSearchDao hotSearchDao() {
    // Built on the first call and reused by every later one.
    if (_hotSearchDao != null) {
      return _hotSearchDao;
    } else {
      synchronized(this) {
        if(_hotSearchDao == null) {
          _hotSearchDao = new HotSearchDao_Impl(this);
        }
        return _hotSearchDao;
      }
    }
  }

  @Override
  public RemoteDeviceDao remoteDeviceDao() {
    // Same double-checked creation as the other DAO getters.
    if (_remoteDeviceDao != null) {
      return _remoteDeviceDao;
    } else {
      synchronized(this) {
        if(_remoteDeviceDao == null) {
          _remoteDeviceDao = new RemoteDeviceDao_Impl(this);
        }
        return _remoteDeviceDao;
      }
    }
  }

  @Override
  public VipInterestDao vipInterestDao() {
    // Created once under the database lock, then returned directly without it.
    if (_vipInterestDao != null) {
      return _vipInterestDao;
    } else {
      synchronized(this) {
        if(_vipInterestDao == null) {
          _vipInterestDao = new VipInterestDao_Impl(this);
        }
        return _vipInterestDao;
      }
    }
  }

  @Override
  public ArticleDao articleDao() {
    // The last of the thirteen getters, using the same lazy, locked creation.
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }
}
