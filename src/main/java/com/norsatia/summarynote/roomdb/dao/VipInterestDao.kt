/*
 * Room access to the vip_interest table: a bulk insert that skips rows whose key already exists,
 * clearing every row, and observing the full list as LiveData.
 */
package com.norsatia.summarynote.roomdb.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.norsatia.summarynote.entity.tables.VipInterest

@Dao
interface VipInterestDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(interests: List<VipInterest>)

    @Query("DELETE FROM vip_interest")
    fun deleteAll()

    @Query("SELECT * FROM vip_interest")
    fun getInterests(): LiveData<List<VipInterest>>
}
