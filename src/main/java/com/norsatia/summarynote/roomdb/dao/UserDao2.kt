/*
 * Room access to single user rows: an insert that replaces any row with the same key and returns
 * its row id, deletion by id, and an observable lookup by id.
 */
package com.norsatia.summarynote.roomdb.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.norsatia.summarynote.entity.tables.User

@Dao
interface UserDao2 {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User): Long
    @Query("DELETE FROM user WHERE id = :userId")
    fun deleteFromId(userId: Long)
    @Query("SELECT * FROM user WHERE id = :userId")
    fun getUserById(userId: Long): LiveData<User?>
}
