/*
 * Moves the Room schema from version 1 to 2 by creating three new empty tables: article,
 * hot_search and hot_platform. Each is keyed by an integer id.
 */
package com.norsatia.summarynote.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1_2 extends Migration {
    public Migration1_2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Integer columns are NOT NULL and text columns allow NULL, which is the pattern Room
        // expects for primitive and String fields.
        database.execSQL("CREATE TABLE `article` " +
                "(`id` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`image` TEXT, " +
                "`content_url` TEXT, " +
                "`view` INTEGER NOT NULL, " +
                "`created_at` INTEGER NOT NULL, " +
                "`updated_at` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))");
        // platform_id is a plain integer column with no foreign-key constraint tying it to
        // hot_platform.
        database.execSQL("CREATE TABLE `hot_search` " +
                "(`id` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`platform_id` INTEGER NOT NULL, " +
                "`popularity` INTEGER NOT NULL, " +
                "`content_url` TEXT, " +
                "PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE `hot_platform` " +
                "(`id` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "PRIMARY KEY(`id`))");
    }
}
