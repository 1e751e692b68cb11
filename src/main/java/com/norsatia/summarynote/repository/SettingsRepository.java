/*
 * Gives the app one shared holder for the settings row. The row is read from the Room database as
 * LiveData when the instance is first built, and that same LiveData is returned on every later
 * call.
 */
package com.norsatia.summarynote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.Settings;
import com.norsatia.summarynote.roomdb.SettingsDao;
import com.norsatia.summarynote.roomdb.SummaryRoomDb;

public class SettingsRepository extends BaseRepository {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance;
     * only the first caller's Application is used.
     */
    public static volatile SettingsRepository INSTANCE;
    private SettingsDao settingsDao;
    private LiveData<Settings> settings;

    private SettingsRepository(Application application) {
        SummaryRoomDb db = SummaryRoomDb.getDb(application);
        settingsDao = db.settingsDao();
        settings = settingsDao.getSettings();
    }

    public static SettingsRepository getInstance(final Application application) {
        if (INSTANCE == null) {
            synchronized (SettingsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SettingsRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    public LiveData<Settings> getSettings() {
        return settings;
    }

}
