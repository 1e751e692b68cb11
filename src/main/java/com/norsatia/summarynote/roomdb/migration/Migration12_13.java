/*
 * Room migration from schema version 12 to 13 that adds the integer column created_at to the user
 * table.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration12_13 extends Migration {
    public Migration12_13() {
        super(12, 13);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The NOT NULL column needs a default, so existing rows read 0 rather than a real creation
        // time.
        database.execSQL(
                "ALTER TABLE `user` " +
                        "ADD COLUMN `created_at` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
