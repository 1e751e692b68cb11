/*
 * Reads discount rows for a scene from the Room database and keeps one LiveData per scene, so
 * repeated calls for the same scene share one observable query.
 */
package com.norsatia.summarynote.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.tables.Discount;
import com.norsatia.summarynote.roomdb.SummaryRoomDb;
import com.norsatia.summarynote.roomdb.dao.DiscountDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountRepository extends BaseRepository2 {
    private final DiscountDao discountDao;

    /**
     * Keyed by scene. Entries are never removed, so each scene's LiveData lives as long as the
     * repository.
     */
    private final Map<Integer, LiveData<List<Discount>>> sceneMap;

    public DiscountRepository(Context application) {
        SummaryRoomDb db = SummaryRoomDb.getDb(application);
        discountDao = db.discountDao();
        sceneMap = new HashMap<>();
    }

    /**
     * The first call for a scene runs the DAO query and stores its LiveData. Later calls return
     * that same instance: calling with scene 2 twice yields one query object.
     */
    public LiveData<List<Discount>> get0PercentWithScene(int scene) {
        if (!sceneMap.containsKey(scene)) {
            sceneMap.put(scene, discountDao.getNonZeroPercentWithScene(scene));
        }
        return sceneMap.get(scene);
    }
}
