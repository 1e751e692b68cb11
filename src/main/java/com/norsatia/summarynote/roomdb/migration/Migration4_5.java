/*
 * Room migration from version 4 to 5 that creates the user_wallet table.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration4_5 extends Migration {
    public Migration4_5() {
        super(4, 5);
    }

    /**
     * total_amount and withdrew default to 0, so an insert may omit them. updated_at and
     * created_at have no default and must be given. discount_ids is a single TEXT column.
     */
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // 新建钱包表
        database.execSQL(
                "CREATE TABLE `user_wallet` (" +
                        "`id` INTEGER NOT NULL," +
                        "`user_id` INTERGER NOT NULL," +
                        "`total_amount` REAL NOT NULL DEFAULT 0," +
                        "`withdrew` REAL NOT NULL DEFAULT 0," +
                        "`discount_ids` TEXT," +
                        "`updated_at` INTEGER NOT NULL," +
                        "`created_at` INTEGER NOT NULL," +
                        "PRIMARY KEY(`id`));"
        );
    }
}
