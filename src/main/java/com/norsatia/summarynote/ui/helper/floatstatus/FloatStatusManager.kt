package com.norsatia.summarynote.ui.helper.floatstatus

import androidx.collection.ArrayMap

import com.norsatia.summarynote.entity.tables.Theme

class FloatStatusManager(
    private val floatStatus: FloatViewStatus
) : FloatStatus by floatStatus {

    companion object {
        private const val LOG_TAG = "FloatStatusManager"
    }

    fun notifyStatusChange() {
        onFloatStatusChange?.invoke(floatStatus)
    }

    var onFloatStatusChange: ((FloatViewStatus) -> Unit)? = null

    override var speedProgress: Int
        get() = floatStatus.speedProgress
        set(value) {
            floatStatus.speedProgress = value
            notifyStatusChange()
        }

    override var isThemeVisible: Boolean
        get() = floatStatus.isThemeVisible
        set(value) {
            floatStatus.isThemeVisible = value
            notifyStatusChange()
        }

    override var isFull: Boolean
        get() = floatStatus.isFull
        set(value) {
            floatStatus.isFull = value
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

    override fun getThemeStatus(themeId: Long): FloatStatus.ThemeStatus? {
        return floatStatus.getThemeStatus(themeId)
    }

    override var bgAlpha: Float
        get() = floatStatus.bgAlpha
        set(value) {
            floatStatus.bgAlpha = value
            notifyStatusChange()
        }

    override var fontColor: Int
        get() = floatStatus.fontColor
        set(value) {
            floatStatus.fontColor = value
            notifyStatusChange()
        }

    override var fontSizeSp: Int
        get() = floatStatus.fontSizeSp
        set(value) {
            floatStatus.fontSizeSp = value
            notifyStatusChange()
        }

    override var playMode: FloatViewStatus.PlayMode
        get() = floatStatus.playMode
        set(value) {
            floatStatus.playMode = value
            notifyStatusChange()
        }

    fun retainAll(themes: List<Theme?>?) {
        if (themes == null) return
        val arrayMap: MutableMap<Long, List<Long>?> = ArrayMap()
        for (theme in themes) {
            theme ?: continue
            val summaryIds: List<Long>? = theme.summaries?.mapNotNull {
                it?.id
            }
            arrayMap[theme.id] = summaryIds
        }
        floatStatus.themeStatusMap?.apply {
            keys.retainAll(arrayMap.keys)
            for (theme in themes) {
                theme ?: continue
                val themeStatus = get(theme.id) ?: continue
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
