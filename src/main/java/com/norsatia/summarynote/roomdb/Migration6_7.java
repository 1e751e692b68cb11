/*
 * Moves the schema from version 6 to 7 by creating an empty remote_device table keyed by id.
 */
package com.norsatia.summarynote.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration6_7 extends Migration {
    public Migration6_7() {
        super(6, 7);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // input_id is NOT NULL, while the name, address and descriptor text columns allow NULL.
        database.execSQL("CREATE TABLE `remote_device` " +
                "(`id` INTEGER NOT NULL, " +
                "`bluetooth_name` TEXT, " +
                "`bluetooth_address` TEXT, " +
                "`input_id` INTEGER NOT NULL, " +
                "`input_name` TEXT, " +
                "`input_descriptor` TEXT, " +
                "PRIMARY KEY(`id`))");
    }
}
