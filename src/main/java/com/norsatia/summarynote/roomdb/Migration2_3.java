/*
 * Moves the schema from version 2 to 3 by adding the discount and pay_package tables, both empty
 * and keyed by an integer id.
 */
package com.norsatia.summarynote.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2_3 extends Migration {
    public Migration2_3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // percent is stored as REAL NOT NULL, and package_id is nullable TEXT, not an integer.
        database.execSQL("CREATE TABLE `discount` " +
                "(`id` INTEGER NOT NULL, " +
                "`type` INTEGER NOT NULL, " +
                "`package_id` TEXT, " +
                "`percent` REAL NOT NULL, " +
                "`name` TEXT, " +
                "`description` TEXT, " +
                "`count` INTEGER NOT NULL, " +
                "`status` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))");
        // fee is a NOT NULL REAL, and the duration count is kept apart from its nullable text
        // unit.
        database.execSQL("CREATE TABLE `pay_package` " +
                "(`id` INTEGER NOT NULL, " +
                "`type` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "`fee` REAL NOT NULL, " +
                "`duration` INTEGER NOT NULL, " +
                "`duration_unit` TEXT, " +
                "`description` TEXT, " +
                "`status` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))");
    }
}
