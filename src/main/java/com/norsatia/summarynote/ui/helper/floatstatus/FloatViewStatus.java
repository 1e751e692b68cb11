/*
 * Holds the floating player's display settings and a map of ThemeStatus keyed by theme id,
 * implementing FloatStatus. Gson's SerializedName annotations set the JSON key for playMode and
 * the stored form of each PlayMode. Defaults are theme visible, alpha 0.6, and font colour and
 * size from FloatSettingsPanel; speed is 0, full is false and play mode is null until set.
 */
package com.norsatia.summarynote.ui.helper.floatstatus;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.norsatia.summarynote.ui.helper.floatcomponent.FloatSettingsPanel;

import java.util.HashMap;
import java.util.Map;

public class FloatViewStatus implements FloatStatus {

    /**
     * Null until a mode is set, so callers of getPlayMode must handle null.
     */
    @SerializedName("currentPlayMode")
    private PlayMode playMode = null;

    private final Map<Long, ThemeStatus> themeStatusMap = new HashMap<>();

    private boolean themeVisible = true;

    private float bgAlpha = 0.6f;

    private int fontColor;

    private int fontSizeSp;

    private int speedProgress;

    private boolean isFull;

    public FloatViewStatus(Context context) {
        fontColor = FloatSettingsPanel.getDefaultFontColor(context);
        // The default size arrives as a float in sp and is rounded to the nearest integer, e.g.
        // 14.5 becomes 15.
        fontSizeSp = Math.round(FloatSettingsPanel.getDefaultSizeFontSp(context));
    }

    @Override
    public float getBgAlpha() {
        return bgAlpha;
    }

    @Override
    public void setBgAlpha(float bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    @Override
    public int getFontColor() {
        return fontColor;
    }

    @Override
    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    @Override
    public int getFontSizeSp() {
        return fontSizeSp;
    }

    @Override
    public void setFontSizeSp(int spSize) {
        this.fontSizeSp = spSize;
    }

    @Override
    public int getSpeedProgress() {
        return speedProgress;
    }

    @Override
    public void setSpeedProgress(int speedProgress) {
        this.speedProgress = speedProgress;
    }

    @Override
    public boolean isThemeVisible() {
        return themeVisible;
    }

    @Override
    public void setThemeVisible(boolean themeVisible) {
        this.themeVisible = themeVisible;
    }

    @Override
    public boolean isFull() {
        return isFull;
    }

    @Override
    public void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    @Override
    public void setCurrSummaryForTheme(long themeId, long summaryId, int textOffset) {
        // The offset is stored after the current summary is set, replacing any earlier offset for
        // the same summary. Example: theme 3, summary 8, offset 120 gives a record for theme 3
        // with summaryId 8 and summaryMap {8=120}.
        ThemeStatus themeStatus = setCurrSummary(themeId, summaryId);
        Map<Long, Integer> summaryIdMap = themeStatus.getSummaryMap();
        summaryIdMap.put(summaryId, textOffset);
        putThemeStatus(themeStatus);
    }

    @Override
    public void setCurrSummaryForTheme(long themeId, long summaryId) {
        putThemeStatus(setCurrSummary(themeId, summaryId));
    }

    /**
     * Reuses an existing record so the saved offsets of other summaries survive, and creates one
     * on first use. It does not insert the record; both callers pass it to putThemeStatus.
     */
    private ThemeStatus setCurrSummary(long themeId, long summaryId) {
        ThemeStatus themeStatus = getThemeStatus(themeId);
        if (themeStatus == null) {
            themeStatus = new ThemeStatus();
        }
        themeStatus.setThemeId(themeId);
        themeStatus.setSummaryId(summaryId);
        return themeStatus;
    }

    @Override
    public void removeThemeStatus(long themeId) {
        themeStatusMap.remove(themeId);
    }

    @Override
    public void putThemeStatus(ThemeStatus themeStatus) {
        // Keyed by the record's own themeId, so that id must be set before the put; a record with
        // the same id is replaced.
        themeStatusMap.put(themeStatus.getThemeId(), themeStatus);
    }

    @Override
    public ThemeStatus getThemeStatus(long themeId) {
        // Returns null when no record exists for the theme.
        return themeStatusMap.get(themeId);
    }

    /**
     * Package-private access to the live map, so changes made through it affect this object.
     */
    Map<Long, ThemeStatus> getThemeStatusMap() {
        return themeStatusMap;
    }

    @Override
    public PlayMode getPlayMode() {
        return playMode;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    /**
     * The JSON form is the string in each SerializedName rather than the constant name, so
     * renaming a constant keeps stored data readable but changing these strings does not.
     */
    public enum PlayMode {
        @SerializedName("0") END_STOP,   // 播放完最后一条不重播
        @SerializedName("1") SINGLE_LOOP,  // 循环播放当前内容，即重播悬浮播放器中的
        @SerializedName("2") ALL_LOOP    // 循环播放所有笔记内容
    }

}
