/*
 * Settings contract for the floating player: font colour and size, background alpha, speed, theme
 * visibility and full flags, play mode, and the reading position within each theme. Per-theme
 * state is kept as ThemeStatus records looked up by theme id.
 */
package com.norsatia.summarynote.ui.helper.floatstatus;

import java.util.HashMap;
import java.util.Map;

public interface FloatStatus {

    int getFontColor();

    void setFontColor(int fontColor);

    int getFontSizeSp();

    void setFontSizeSp(int spSize);

    float getBgAlpha();

    void setBgAlpha(float bgAlpha);

    int getSpeedProgress();

    void setSpeedProgress(int speedProgress);

    boolean isThemeVisible();

    void setThemeVisible(boolean themeVisible);

    boolean isFull();

    void setFull(boolean isFull);

    /**
     * Makes summaryId the current summary of themeId and records the text offset reached in it;
     * the two-argument form changes only the current summary.
     */
    void setCurrSummaryForTheme(long themeId, long summaryId, int textOffset);

    void setCurrSummaryForTheme(long themeId, long summaryId);

    void removeThemeStatus(long themeId);

    void putThemeStatus(ThemeStatus themeStatus);

    ThemeStatus getThemeStatus(long themeId);

    FloatViewStatus.PlayMode getPlayMode();

    void setPlayMode(FloatViewStatus.PlayMode playMode);

    /**
     * Per-theme record of the current summary id and of summaryMap, which maps summary ids to
     * saved text offsets. The map is final and returned directly, so callers change it in place.
     */
    class ThemeStatus {
        private long themeId;
        private final Map<Long, Integer> summaryMap = new HashMap<>();
        private long summaryId;

        public long getThemeId() {
            return themeId;
        }

        public void setThemeId(long themeId) {
            this.themeId = themeId;
        }

        public Map<Long, Integer> getSummaryMap() {
            return summaryMap;
        }

        public long getSummaryId() {
            return summaryId;
        }

        public void setSummaryId(long summaryId) {
            this.summaryId = summaryId;
        }

    }


}
