/*
 * Room data access for discounts: a live query filtered by scene, a bulk insert that skips
 * conflicting rows, and a transactional clear-then-insert.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsatia.summarynote.entity.tables.Discount;

import java.util.List;

@Dao
public abstract class DiscountDao {
    /**
     * A scene of -1 matches every requested scene; rows with percent 0 or below are never
     * returned.
     */
    @Query("SELECT * FROM discount WHERE percent > 0 AND (scene = :scene OR scene = -1)")
    public abstract LiveData<List<Discount>> getNonZeroPercentWithScene(int scene);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insert(List<Discount> discounts);

    @Query("DELETE FROM discount")
    public abstract void clear();

    /**
     * A null list returns before clearing, so the stored discounts stay; an empty list still
     * clears the table.
     */
    @Transaction
    public void clearAndInsert(List<Discount> discounts) {
        if(discounts == null)
            return;
        clear();
        insert(discounts);
    }
}
