/*
 * Reads and writes themes together with their summaries through ThemeAndSummaries. Reads return
 * LiveData scoped by user id. Writes pair each theme with its summary rows, keyed by the theme id.
 * The refill path first removes themes whose status is not 1 or 2 and any summaries left without a
 * theme, then inserts server data, all in one transaction.
 */
package com.norsatia.summarynote.roomdb.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.entity.tables.ThemeAndSummaries;

import java.util.List;

import org.bouncycastle.util.Arrays;

@Dao
public abstract class ThemeDao2 {
    /**
     * A theme matches when its own title, or the title of any of its summaries, matches keyword
     * with LIKE, so the caller supplies any % wildcards. Highest show_order comes first.
     */
    @Transaction
    @Query("SELECT t.* FROM theme t WHERE user_id=:userId" +
           " AND (title LIKE :keyword OR EXISTS(SELECT 1 FROM summary s WHERE s.theme_id=t.id AND s.title LIKE :keyword) ) ORDER BY show_order DESC")
    public abstract LiveData<List<ThemeAndSummaries>> getCurrAllTAndS(long userId, String keyword);

    @Insert
    public abstract long insert(Theme theme);

    @Insert
    public abstract void insert(List<Summary> summaries);

    /**
     * Summaries already stored under this theme id are deleted before the new list goes in, so the
     * stored set becomes exactly tAndS.summaries. The delete uses the id on the theme object, not
     * the row id returned by insert.
     */
    public void insert(ThemeAndSummaries tAndS) {
        this.insert(tAndS.theme);
        this.delSByThemeId(tAndS.theme.getId());
        if (tAndS.summaries != null && tAndS.summaries.size() != 0)
            this.insert(tAndS.summaries);
    }

    @Transaction
    @Query("SELECT * FROM theme WHERE id=:id")
    public abstract LiveData<ThemeAndSummaries> getTAndS(long id);

    /**
     * Summaries are deleted first so that no summary row is left pointing at a deleted theme.
     */
    public void delTASById(long id) {
        this.delSByThemeId(id);
        this.delThemeById(id);
    }

    @Query("DELETE FROM summary WHERE theme_id=:themeId")
    public abstract void delSByThemeId(long themeId);

    @Query("DELETE FROM theme WHERE id=:id")
    public abstract void delThemeById(long id);

    @Query("SELECT COUNT(*) FROM theme WHERE user_id=:userId")
    public abstract LiveData<Integer> getCurrThemeCount(long userId);


    @Query("DELETE FROM summary WHERE theme_id NOT IN (SELECT id FROM theme)")
    public abstract void deleteAllSButLocal();

    @Query("DELETE FROM theme WHERE status NOT IN (1, 2)")
    public abstract void deleteAllTButLocal();

    /**
     * 清空非本地的主题和摘要后，用服务端数据重新填充
     */
    @Transaction
    public void refillTAndSFromService(List<ThemeAndSummaries> themes) {
        // Themes must be removed before the orphan sweep on the next line, because that sweep
        // deletes only summaries whose theme id no longer exists.
        this.deleteAllTButLocal();
        this.deleteAllSButLocal();
        if (themes == null || themes.size() == 0)
            return;
        for (ThemeAndSummaries tAndS : themes) {
            if (tAndS == null || tAndS.theme == null)
                continue;
            // 修复status错误
            if (!Arrays.contains(Theme.ALL_STATUS, tAndS.theme.getStatus())) {
                // A status outside Theme.ALL_STATUS becomes 3, which the next refill deletes
                // again, since only statuses 1 and 2 survive it.
                tAndS.theme.setStatus(3);
            }
            this.insert(tAndS.theme);
            if (tAndS.summaries != null && tAndS.summaries.size() != 0)
                this.insert(tAndS.summaries);
        }
    }

}
