/*
 * Declares access to the settings table: an insert that leaves an existing row untouched, and a
 * blocking read of the first row.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norsatia.summarynote.entity.tables.Settings;

@Dao
public interface SettingsDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(Settings settings);

    @Query("SELECT * FROM settings LIMIT 1")
    Settings getNotLiveSettings();
}
