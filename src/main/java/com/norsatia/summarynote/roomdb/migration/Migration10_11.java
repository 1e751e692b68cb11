/*
 * Room migration from schema version 10 to 11 that adds the integer column rewriting_end_time to
 * the user table.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration10_11 extends Migration {
    public Migration10_11() {
        super(10, 11);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // SQLite needs a default to add a NOT NULL column, so every existing row gets 0.
        database.execSQL(
                "ALTER TABLE `user` " +
                        "ADD COLUMN `rewriting_end_time` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
