/*
 * Builds multi-step theme saves and deletes on top of abstract single-table operations that a
 * subclass supplies. A theme save tries an update first and inserts only when no row matched, then
 * removes the listed summaries, then saves each remaining summary under the theme's id. The two
 * delete helpers remove a theme together with its summaries.
 */
package com.norsatia.summarynote.roomdb;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.Summary;
import com.norsatia.summarynote.entity.Theme;
import com.norsatia.summarynote.entity.ThemeAndSummaries;

import java.util.List;

public abstract class ThemeDao {

    public abstract long insert(Theme theme);

    public abstract long insert(Summary summary);

    public abstract int update(Theme theme);

    public abstract int updateSummary(Summary summary);

    /**
     * update returns the number of rows changed, so 0 means no row has this id yet; the theme is
     * then inserted and given the new row id, which the summaries below need as their theme id.
     */
    public long insertOrUpdateTheme(Theme theme, List<Long> delSIds) {
        if (update(theme) == 0) {
            long themeId = insert(theme);
            theme.setId(themeId);
        }
        // Deletions run before the summary saves; a null or empty list skips them.
        if (delSIds != null && delSIds.size() > 0) {
            delSummariesByIds(delSIds);
        }
        List<Summary> summaries = theme.getSummaries();
        if (summaries != null && summaries.size() > 0) {
            for (Summary s : summaries){
                // The theme id is set on every summary before saving, so summaries of a
                // just-inserted theme point to its new id; each summary is updated, or inserted if
                // the update changed 0 rows.
                s.setThemeId(theme.getId());
                if (updateSummary(s) == 0) {
                    insert(s);
                }
            }
        }
        return theme.getId();
    }

    public long insertOrUpdateTheme(ThemeAndSummaries themeAndSummaries,
                                    List<Long> delSIds) {
        // Copies the relation's summary list onto the theme so the overload above sees and saves
        // it.
        themeAndSummaries.theme.setSummaries(themeAndSummaries.summaries);
        return insertOrUpdateTheme(themeAndSummaries.theme,
                delSIds);
    }

    public abstract void delSummariesByIds(List<Long> ids);

    public abstract LiveData<ThemeAndSummaries> getTAndSById(long themeId);

    public abstract LiveData<List<ThemeAndSummaries>> searchCurrAllAndS(String keyword);

    public abstract LiveData<List<ThemeAndSummaries>> getCurrAllTAndS();

    public abstract List<ThemeAndSummaries> getAllLocalTAndS();

    public abstract void delThemeById(long themeId);

    public abstract LiveData<Integer> getThemesCountForCurrUser();

    public abstract int delLocalThemeById(long themeId);

    public abstract void delSummariesByThemeId(long themeId);

    public void delTASById(long themeId) {
        delSummariesByThemeId(themeId);
        delThemeById(themeId);
    }

    /**
     * Summaries are removed only when the theme delete reported at least one row; with a count of
     * 0, nothing is deleted.
     */
    public void delLocalTASById(long themeId) {
        int cnt = delLocalThemeById(themeId);
        if (cnt > 0) {
            delSummariesByThemeId(themeId);
        }
    }

    public abstract void delAllThemesForCurrUser();

    public abstract void delAllLocalTAndS();
}
