/*
 * Schema migration from database version 11 to 12 that creates the vip_interest table. Room runs
 * migrate once, when it opens a database stored at version 11 under a version-12 schema.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration11_12 extends Migration {
    public Migration11_12() {
        // These are the start and end versions Room matches against the database's stored
        // user_version, so the upgrade chain must pass through exactly these numbers.
        super(11, 12);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Every column except id is nullable, so no defaults are needed. Without IF NOT EXISTS,
        // this statement fails if the table is already there.
        database.execSQL(
                "CREATE TABLE `vip_interest` (" +
                        "`id` INTEGER NOT NULL," +
                        "`icon_url` TEXT," +
                        "`text` TEXT," +
                        "`text_style` TEXT," +
                        "`bg_url` TEXT," +
                        "`icon_bg_url` TEXT," +
                        "`icon_size` REAL," +
                        "`item_padding` TEXT," +
                        "`interval` REAL," +
                        "`action_on_click` TEXT," +
                        "`bundle_map` TEXT," +
                        "`is_default` INTEGER," +
                        "PRIMARY KEY(`id`));"
        );
    }
}
