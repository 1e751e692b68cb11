/*
 * Seeds a new database with a settings row and a default theme that holds two introductory
 * summaries built from string resources. Both public methods queue their work on the shared write
 * executor and return at once. The summaries are inserted only after the theme insert returns a
 * positive row id, and that id becomes their themeId.
 */
package com.norsatia.summarynote.roomdb

import android.content.Context
import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.Settings
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.entity.tables.Theme

class RoomDbIniter(private val context: Context) {

    fun insertDefaultTheme() {
        val dbWriteExecutor = SummaryRoomDb.dbWriteExecutor
        dbWriteExecutor.execute {
            val themeId = SummaryRoomDb.getDb(context).themeDao2().insert(defaultTheme)
            if (themeId > 0) {  // 主题插入成功
                // The returned row id, not the fixed theme id, links the summaries to the theme.
                val defaultSummaries = getDefaultSummaries(themeId)
                SummaryRoomDb.getDb(context).summaryDao().insert(defaultSummaries)
            }
        }
    }

    fun insertSettingsIfNotExist() {
        val dbWriteExecutor = SummaryRoomDb.dbWriteExecutor
        dbWriteExecutor.execute {
            val settingsDao = SummaryRoomDb.getDb(context).settingsDao()
            // Inserts only when no settings row exists, so repeated calls do not add a second row.
            val settings = settingsDao.getNotLiveSettings()
            if (null == settings) {
                settingsDao.insert(Settings())
            }
        }
    }

    private val defaultTheme: Theme
        get() {
            val theme = Theme()
            theme.id = 1L
            theme.name = context.getString(R.string.ti_ci_bao_introduce)
            theme.showOrder = 1.0
            theme.denominator = 1
            theme.numerator = 1
            theme.status = 1
            // Timestamps are whole seconds since the epoch, e.g. 1700000000123 ms becomes
            // 1700000000.
            val now = System.currentTimeMillis() / 1000
            theme.createTime = now
            theme.updateTime = now
            return theme
        }

    /**
     * Features come first, then tips, so they are inserted in that order.
     */
    private fun getDefaultSummaries(themeId: Long): List<Summary> {
        val summaries: MutableList<Summary> = ArrayList()
        // Both summaries share this one timestamp.
        val now = System.currentTimeMillis() / 1000
        summaries.add(getFeaturesSummary(themeId, now))
        summaries.add(getUseTips(themeId, now))
        return summaries
    }

    private fun getFeaturesSummary(themeId: Long, now: Long): Summary {
        val summary = Summary()
        summary.id = 1L
        summary.themeId = themeId
        summary.title = context.getString(R.string.features_introduce)
        summary.content = context.getString(R.string.features_introduce_content)
        summary.showOrder = 1.0
        summary.denominator = 1
        summary.numerator = 1
        summary.createTime = now
        summary.updateTime = now
        return summary
    }

    private fun getUseTips(themeId: Long, now: Long): Summary {
        val summary = Summary()
        // Fixed ids 1 and 2 and show orders 1.0 and 2.0 put the features summary before the tips.
        summary.id = 2L
        summary.themeId = themeId
        summary.title = context.getString(R.string.use_tips)
        summary.content = context.getString(R.string.use_tips_content)
        summary.showOrder = 2.0
        summary.denominator = 1
        summary.numerator = 2
        summary.createTime = now
        summary.updateTime = now
        return summary
    }
}
