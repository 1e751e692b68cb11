/*
 * Room access to the user_wallet table keyed by user_id, with an observable read and a
 * transactional save that writes one wallet for its user.
 */
package com.norsatia.summarynote.roomdb.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.norsatia.summarynote.entity.tables.UserWallet

@Dao
abstract class UserWalletDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insert(userWallet: UserWallet): Long
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(userWallet: UserWallet): Int
    @Query("DELETE FROM user_wallet WHERE user_id = :userId")
    abstract fun delete(userId: Long)

    @Transaction
    open fun saveUserWallet(userWallet: UserWallet): Boolean {
        delete(userWallet.userId)
        val cnt = update(userWallet)
        return cnt != 0 || insert(userWallet) > 0L
    }

    @Query("SELECT * FROM user_wallet WHERE user_id = :userId")
    abstract fun getUserWallet(userId: Long): LiveData<UserWallet?>
}
