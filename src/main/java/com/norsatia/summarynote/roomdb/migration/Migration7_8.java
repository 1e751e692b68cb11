/*
 * Room migration from version 7 to 8 that adds a nullable ali_user_id text column to user.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration7_8 extends Migration {
    public Migration7_8() {
        super(7, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The column is nullable, so it needs no default and existing rows read NULL.
        database.execSQL(
                "ALTER TABLE `user` " +
                        "ADD COLUMN `ali_user_id` TEXT"
        );
    }
}
