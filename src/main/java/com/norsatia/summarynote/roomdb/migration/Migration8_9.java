/*
 * Room migration from version 8 to 9 that creates the to_text_task table.
 */
package com.norsatia.summarynote.roomdb.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration8_9 extends Migration {
    public Migration8_9() {
        super(8, 9);
    }

    /**
     * Every column except short_text and name is NOT NULL with no default, so inserts must set
     * user_id, article_id, status and created_at. The content column comes later, in the 9 to 10
     * migration.
     */
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // 新建转文字任务表
        database.execSQL(
                "CREATE TABLE `to_text_task` (" +
                        "`id` INTEGER NOT NULL," +
                        "`user_id` INTEGER NOT NULL," +
                        "`article_id` INTEGER NOT NULL," +
                        "`short_text` TEXT," +
                        "`name` TEXT," +
                        "`status` INTEGER NOT NULL," +
                        "`created_at` INTEGER NOT NULL," +
                        "PRIMARY KEY(`id`));"
        );
    }
}
