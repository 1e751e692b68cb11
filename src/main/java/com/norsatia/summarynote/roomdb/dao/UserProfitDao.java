/*
 * Room DAO for user_profit rows. Writes replace one user's rows wholesale, and getProfitsByUser
 * observes them as LiveData.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsatia.summarynote.entity.tables.UserProfit;

import java.util.List;

@Dao
public abstract class UserProfitDao {

    /**
     * Clear and insert share one transaction, so observers never see the emptied state alone. A
     * null list leaves the user with no rows.
     */
    @Transaction
    public void clearAndFill(List<UserProfit> userProfits, long userId) {
        clear(userId);
        if (userProfits == null) {
            return;
        }
        insert(userProfits);
    }

    /**
     * IGNORE skips rows that conflict with existing keys instead of failing the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insert(List<UserProfit> userProfits);

    @Query("DELETE FROM user_profit WHERE user_id=:userId")
    public abstract void clear(long userId);

    @Query("SELECT * FROM user_profit WHERE user_id=:userId")
    public abstract LiveData<List<UserProfit>> getProfitsByUser(long userId);

}
