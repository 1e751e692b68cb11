/*
 * Room data access for hot-search platforms and their per-platform entries. It offers plain
 * inserts, deletes and live queries, plus two transactional replace methods that delete first and
 * then insert.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsatia.summarynote.entity.tables.HotPlatform;
import com.norsatia.summarynote.entity.tables.HotSearch;

import java.util.List;

@Dao
public abstract class HotSearchDao {
    private final static String LOG_TAG = "HotSearchDao";

    @Insert
    public abstract void insertPlatforms(List<HotPlatform> hotPlatform);

    @Insert
    public abstract void insertHotSearches(List<HotSearch> hotSearch);

    /**
     * Only rows of the given platform are removed; the other platforms' rows stay. A null list
     * leaves that platform with no rows.
     */
    @Transaction
    public void deleteAndInsert(List<HotSearch> hotSearches, long platformId) {
        deleteAllHotSearch(platformId);
        if(hotSearches == null)
            return;
        insertHotSearches(hotSearches);
    }

    /**
     * A null list leaves the platform table empty instead of restoring anything.
     */
    @Transaction
    public void deleteAndInsert(List<HotPlatform> hotPlatforms) {
        deleteAllPlatforms();
        if(hotPlatforms == null)
            return;
        insertPlatforms(hotPlatforms);
    }

    @Query("DELETE FROM hot_search WHERE platform_id = :platformId")
    public abstract void deleteAllHotSearch(long platformId);

    @Query("DELETE FROM hot_platform")
    public abstract void deleteAllPlatforms();

    @Query("SELECT * FROM hot_platform")
    public abstract LiveData<List<HotPlatform>> getPlatforms();

    /**
     * Entries come highest popularity first.
     */
    @Query("SELECT * FROM hot_search WHERE platform_id = :platformId ORDER BY popularity DESC")
    public abstract LiveData<List<HotSearch>> getHotSearches(long platformId);

}
