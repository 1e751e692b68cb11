/*
 * Opens the app's single Room database, which holds the fourteen listed entity tables, and gives
 * out one shared instance to all callers. Callers get the instance through getDb and reach each
 * table through the matching DAO accessor. The first call builds the database under a lock, and
 * later calls reuse the cached instance. On first creation it seeds default settings and a default
 * theme. Opening an older file runs the chained migrations up to the current version.
 */
package com.norsatia.summarynote.roomdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norsatia.summarynote.application.MyApplication
import com.norsatia.summarynote.entity.PayPackage
import com.norsatia.summarynote.entity.RemoteDevice
import com.norsatia.summarynote.entity.tables.Article
import com.norsatia.summarynote.entity.tables.Discount
import com.norsatia.summarynote.entity.tables.HotPlatform
import com.norsatia.summarynote.entity.tables.HotSearch
import com.norsatia.summarynote.entity.tables.Settings
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserProfit
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.entity.tables.VipInterest
import com.norsatia.summarynote.roomdb.dao.ArticleDao
import com.norsatia.summarynote.roomdb.dao.DiscountDao
import com.norsatia.summarynote.roomdb.dao.HotSearchDao
import com.norsatia.summarynote.roomdb.dao.PayPkgDao
import com.norsatia.summarynote.roomdb.dao.RemoteDeviceDao
import com.norsatia.summarynote.roomdb.dao.SettingsDao
import com.norsatia.summarynote.roomdb.dao.SummaryDao
import com.norsatia.summarynote.roomdb.dao.ThemeDao2
import com.norsatia.summarynote.roomdb.dao.ToTextTaskDao
import com.norsatia.summarynote.roomdb.dao.UserDao2
import com.norsatia.summarynote.roomdb.dao.UserProfitDao
import com.norsatia.summarynote.roomdb.dao.UserWalletDao
import com.norsatia.summarynote.roomdb.dao.VipInterestDao
import com.norsatia.summarynote.roomdb.migration.Migration10_11
import com.norsatia.summarynote.roomdb.migration.Migration11_12
import com.norsatia.summarynote.roomdb.migration.Migration12_13
import com.norsatia.summarynote.roomdb.migration.Migration1_2
import com.norsatia.summarynote.roomdb.migration.Migration2_3
import com.norsatia.summarynote.roomdb.migration.Migration3_4
import com.norsatia.summarynote.roomdb.migration.Migration4_5
import com.norsatia.summarynote.roomdb.migration.Migration5_6
import com.norsatia.summarynote.roomdb.migration.Migration6_7
import com.norsatia.summarynote.roomdb.migration.Migration7_8
import com.norsatia.summarynote.roomdb.migration.Migration8_9
import com.norsatia.summarynote.roomdb.migration.Migration9_10
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmStatic

/**
 * The version here must equal the target of the last registered migration, which is 12 to 13.
 * Raising it without adding a matching migration lets the destructive fallback drop and recreate
 * every table.
 */
@Database(
    entities = [User::class, Theme::class, Summary::class, Settings::class, ToTextTask::class,
        UserProfit::class, UserWallet::class, PayPackage::class, Discount::class, HotSearch::class,
        HotPlatform::class, RemoteDevice::class, VipInterest::class, Article::class],
    version = 13,
    exportSchema = false
)
abstract class SummaryRoomDb : RoomDatabase() {

    /**
     * Room generates the bodies of these DAO accessors when the class is built.
     */
    abstract fun userDao2(): UserDao2
    abstract fun themeDao2(): ThemeDao2
    abstract fun summaryDao(): SummaryDao
    abstract fun settingsDao(): SettingsDao
    abstract fun toTextTaskDao(): ToTextTaskDao
    abstract fun userProfitDao(): UserProfitDao
    abstract fun userWalletDao(): UserWalletDao
    abstract fun payPkgDao(): PayPkgDao
    abstract fun discountDao(): DiscountDao
    abstract fun hotSearchDao(): HotSearchDao
    abstract fun remoteDeviceDao(): RemoteDeviceDao
    abstract fun vipInterestDao(): VipInterestDao
    abstract fun articleDao(): ArticleDao

    companion object {
        /**
         * This is the database file name on the device. Renaming it makes Room open a new empty
         * file instead of the existing data.
         */
        private const val DB_NAME = "summary_database"
        /**
         * Shares the application's thread pool so that writes run off the main thread. JvmField
         * exposes it to Java as a plain static field.
         */
        @JvmField
        val dbWriteExecutor: ExecutorService = MyApplication.threadPoolExecutor

        /**
         * Volatile makes a fully built instance visible to other threads once it is assigned under
         * the lock.
         */
        @Volatile
        private var INSTANCE: SummaryRoomDb? = null

        @JvmStatic
        fun getDb(context: Context): SummaryRoomDb {
            // Double-checked locking: the outer check skips the lock once the instance exists. The
            // inner check stops a second thread that waited on the lock from building another
            // instance.
            if (INSTANCE == null) {
                synchronized(SummaryRoomDb::class.java) {
                    if (INSTANCE == null) {
                        // Uses the application context so the database never holds on to an
                        // Activity. Migrations run in steps from 1 up to 13. A file whose version
                        // has no path falls back to dropping all tables, which loses their data.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext, SummaryRoomDb::class.java, DB_NAME
                        ).addCallback(object : Callback() {
                            // Room calls this only when the database file is first created. It is
                            // not called on later opens or on migrations.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                                val roomDbIniter = RoomDbIniter(context)
                                roomDbIniter.insertSettingsIfNotExist()
                                roomDbIniter.insertDefaultTheme()
                            }
                        }).addMigrations(Migration1_2())
                                .addMigrations(Migration2_3())
                                .addMigrations(Migration3_4())
                                .addMigrations(Migration4_5())
                                .addMigrations(Migration5_6())
                                .addMigrations(Migration6_7())
                                .addMigrations(Migration7_8())
                                .addMigrations(Migration8_9())
                                .addMigrations(Migration9_10())
                                .addMigrations(Migration10_11())
                                .addMigrations(Migration11_12())
                                .addMigrations(Migration12_13())
                                .fallbackToDestructiveMigration().build()
                    }
                }
            }
            // Once the block has run, INSTANCE has been assigned the builder's result, so the
            // non-null assertion holds.
            return INSTANCE!!
        }
    }
}
