/*
 * Moves the schema from version 5 to 6 by creating the user_profit table that the UserProfit
 * entity maps to.
 */
package com.norsatia.summarynote.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration5_6 extends Migration {
    public Migration5_6() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // pay_user_phone is the only nullable column, and the amount and percent columns default
        // to 0.
        database.execSQL("CREATE TABLE `user_profit` " +
                "(`id` INTEGER NOT NULL, " +
                "`user_id` INTEGER NOT NULL, " +
                "`pay_user_id` INTERGER NOT NULL, " +
                "`pay_total_amount` REAL NOT NULL DEFAULT 0, " +
                "`percent` REAL NOT NULL DEFAULT 0, " +
                "`created_at` INTEGER NOT NULL, " +
                "`pay_user_phone` TEXT, " +
                "PRIMARY KEY(`id`))");
    }
}
