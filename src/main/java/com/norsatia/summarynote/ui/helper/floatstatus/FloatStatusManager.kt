/*
 * Wraps a FloatViewStatus and exposes it through the FloatStatus interface, forwarding every
 * overridden call to the wrapped object. Each setter writes to the wrapped status first and then
 * calls notifyStatusChange, so the registered callback sees the updated values; getters forward
 * without notifying. retainAll prunes stored per-theme and per-summary entries to match a current
 * theme list.
 */
package com.norsatia.summarynote.ui.helper.floatstatus

import androidx.collection.ArrayMap

import com.norsatia.summarynote.entity.tables.Theme

class FloatStatusManager(
    private val floatStatus: FloatViewStatus
) : FloatStatus by floatStatus {

    companion object {
        private const val LOG_TAG = "FloatStatusManager"
    }

    /**
     * Passes the wrapped FloatViewStatus, not this manager, to the listener; does nothing while no
     * listener is set.
     */
    fun notifyStatusChange() {
        onFloatStatusChange?.invoke(floatStatus)
    }

    /**
     * Assign before calling setters; changes made while this is null are not reported later.
     */
    var onFloatStatusChange: ((FloatViewStatus) -> Unit)? = null

    override fun getSpeedProgress(): Int = floatStatus.getSpeedProgress()

    override fun setSpeedProgress(speedProgress: Int) {
        floatStatus.setSpeedProgress(speedProgress)
        notifyStatusChange()
    }

    override fun isThemeVisible(): Boolean = floatStatus.isThemeVisible()

    override fun setThemeVisible(themeVisible: Boolean) {
        floatStatus.setThemeVisible(themeVisible)
        notifyStatusChange()
    }

    override fun isFull(): Boolean = floatStatus.isFull()

    override fun setFull(isFull: Boolean) {
        floatStatus.setFull(isFull)
        notifyStatusChange()
    }

    override fun setCurrSummaryForTheme(themeId: Long, summaryId: Long, textOffset: Int) {
        floatStatus.setCurrSummaryForTheme(themeId, summaryId, textOffset)
        notifyStatusChange()
    }

    override fun setCurrSummaryForTheme(themeId: Long, summaryId: Long) {
        floatStatus.setCurrSummaryForTheme(themeId, summaryId)
        notifyStatusChange()
    }

    override fun removeThemeStatus(themeId: Long) {
        floatStatus.removeThemeStatus(themeId)
        notifyStatusChange()
    }

    override fun putThemeStatus(themeStatus: FloatStatus.ThemeStatus) {
        floatStatus.putThemeStatus(themeStatus)
        notifyStatusChange()
    }

    /**
     * Getters only read through and never trigger the listener.
     */
    override fun getThemeStatus(themeId: Long): FloatStatus.ThemeStatus? {
        return floatStatus.getThemeStatus(themeId)
    }

    override fun getBgAlpha(): Float = floatStatus.getBgAlpha()

    override fun setBgAlpha(bgAlpha: Float) {
        floatStatus.setBgAlpha(bgAlpha)
        notifyStatusChange()
    }

    override fun getFontColor(): Int = floatStatus.getFontColor()

    override fun setFontColor(fontColor: Int) {
        floatStatus.setFontColor(fontColor)
        notifyStatusChange()
    }

    override fun getFontSizeSp(): Int = floatStatus.getFontSizeSp()

    override fun setFontSizeSp(spSize: Int) {
        floatStatus.setFontSizeSp(spSize)
        notifyStatusChange()
    }

    override fun getPlayMode(): FloatViewStatus.PlayMode? = floatStatus.getPlayMode()

    override fun setPlayMode(playMode: FloatViewStatus.PlayMode) {
        floatStatus.setPlayMode(playMode)
        notifyStatusChange()
    }

    /**
     * A null list leaves all stored state untouched; unlike the setters, this pruning does not
     * call notifyStatusChange.
     */
    fun retainAll(themes: List<Theme?>?) {
        if (themes == null) return
        // Maps each non-null theme id to its non-null summary ids; a theme whose summaries list is
        // null maps to null.
        val arrayMap: MutableMap<Long, List<Long>?> = ArrayMap()
        for (theme in themes) {
            theme ?: continue
            val summaryIds: List<Long>? = theme.summaries?.mapNotNull {
                it?.id
            }
            arrayMap[theme.id] = summaryIds
        }
        // Retaining on the key view drops whole theme entries absent from the list, e.g. stored
        // themes 1, 2, 3 with list 1, 3 removes theme 2.
        floatStatus.themeStatusMap?.apply {
            keys.retainAll(arrayMap.keys)
            for (theme in themes) {
                theme ?: continue
                val themeStatus = get(theme.id) ?: continue
                // Keeps only summary entries still in the theme; a null summary list clears them
                // all, e.g. stored 5, 6 with summaries [6] keeps only 6.
                themeStatus.summaryMap?.apply {
                    val summaryIds = arrayMap[theme.id]
                    if (summaryIds != null) {
                        keys.retainAll(summaryIds)
                    } else {
                        keys.clear()
                    }
                }
            }
        }
    }

}
