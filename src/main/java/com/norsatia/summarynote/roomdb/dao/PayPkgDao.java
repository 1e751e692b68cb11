/*
 * Declares the pay_package queries for Room, plus one concrete method, clearAndInsert, which
 * replaces the table's contents as a single transaction.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsatia.summarynote.entity.PayPackage;

import java.util.List;

@Dao
public abstract class PayPkgDao {
    @Query("SELECT * FROM pay_package")
    public abstract LiveData<List<PayPackage>> getVipPackages();

    /**
     * With REPLACE, an incoming row whose key already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<PayPackage> payPackages);

    @Query("DELETE FROM pay_package")
    public abstract void clear();

    @Transaction
    public void clearAndInsert(List<PayPackage> payPackages) {
        // A null list leaves the table untouched, but an empty list still empties it.
        if (payPackages == null)
            return;
        // The clear must come before the insert; in the opposite order the new rows would be
        // deleted.
        clear();
        insert(payPackages);
    }
}
