/*
 * Room migration from version 9 to 10 that adds a nullable content text column to to_text_task.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration9_10 extends Migration {
    public Migration9_10() {
        super(9, 10);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // to_text_task must already exist, which the 8 to 9 migration ensures, because Room
        // applies the steps in version order.
        database.execSQL(
                "ALTER TABLE `to_text_task` " +
                        "ADD COLUMN `content` TEXT"
        );
    }
}
