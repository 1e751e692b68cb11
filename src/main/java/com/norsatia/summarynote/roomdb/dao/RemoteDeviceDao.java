/*
 * Declares Room access to the remote_device table. One insert overwrites any conflicting row. Two
 * lookups return the first row with a given bluetooth_name: one blocks the caller and one is
 * observable.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norsatia.summarynote.entity.RemoteDevice;

@Dao
public interface RemoteDeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RemoteDevice device);

    @Query("SELECT * FROM remote_device WHERE bluetooth_name=:name LIMIT 1")
    RemoteDevice getDeviceByName(String name);

    @Query("SELECT * FROM remote_device WHERE bluetooth_name=:name LIMIT 1")
    LiveData<RemoteDevice> getDeviceByNameLD(String name);
}
