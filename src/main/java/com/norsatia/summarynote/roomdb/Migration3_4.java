/*
 * Moves the schema from version 3 to 4 by adding columns to existing tables. It relies on user
 * existing already and on pay_package and discount from the version 2 to 3 step.
 */
package com.norsatia.summarynote.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3_4 extends Migration {
    public Migration3_4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // SQLite needs a DEFAULT when adding a NOT NULL column, so existing rows receive 0 here.
        database.execSQL("ALTER TABLE `user` ADD COLUMN `profit_one_percent` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `user` ADD COLUMN `profit_two_percent` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `pay_package` ADD COLUMN `profit_one_percent` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `pay_package` ADD COLUMN `profit_two_percent` REAL NOT NULL DEFAULT 0");
        // Discount rows that already exist get scene -1.
        database.execSQL("ALTER TABLE `discount` ADD COLUMN `scene` INTEGER NOT NULL DEFAULT -1");
    }
}
