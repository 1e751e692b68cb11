/*
 * Declares batch insertion of summaries, returning row ids in list order. Its delete follows
 * settings.curr_user_id to that user's themes and removes their summaries; with no settings row it
 * deletes nothing.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.norsatia.summarynote.entity.tables.Summary;

import java.util.List;

@Dao
public interface SummaryDao {
    @Insert
    long[] insert(List<Summary> summaries);

    @Query("DELETE FROM summary WHERE theme_id in (SELECT id FROM theme WHERE user_id=(SELECT curr_user_id FROM settings LIMIT 1))")
    void delAllSummariesForCurrUser();
}
