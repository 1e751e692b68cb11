/*
 * Holds configured count and length limits and answers whether one more item, or a given length,
 * still fits. Each check treats NOT_LIMIT as having no cap and otherwise compares against the
 * stored cap.
 */
package com.norsatia.summarynote.entity

/**
 * 主题与摘要的数量、长度限制（配置），-1 表示不限制
 */
class TAndSLimit(
    var maxThemeCount: Int = MAX_THEME_COUNT_NOT_LIMIT,
    var maxSummaryCount: Int = NOT_LIMIT,
    var maxContentLen: Int = NOT_LIMIT,
    var maxThemeNameLen: Int = Int.MAX_VALUE,
    var minThemeNameLen: Int = 1,
    var maxTitleLen: Int = Int.MAX_VALUE,
) {

    companion object {
        const val NOT_LIMIT = -1
        const val MAX_THEME_COUNT_NOT_LIMIT = NOT_LIMIT
    }

    /**
     * With maxThemeCount 5, a current count of 4 allows one more theme and a count of 5 does not.
     */
    fun isCanAddTheme(currThemeCount: Int): Boolean =
        maxThemeCount == NOT_LIMIT || currThemeCount < maxThemeCount

    /**
     * The same rule as for themes: a maxSummaryCount of 3 allows adding at counts 0 to 2.
     */
    fun isCanAddSummary(currSummaryCount: Int): Boolean =
        maxSummaryCount == NOT_LIMIT || currSummaryCount < maxSummaryCount

    /**
     * 内容长度未超过上限时返回 true
     */
    fun isMaxContent(contentLen: Int): Boolean =
        maxContentLen == NOT_LIMIT || contentLen <= maxContentLen

    override fun toString(): String {
        return "TAndSLimit{maxThemeCount=$maxThemeCount, maxSummaryCount=$maxSummaryCount, maxContentLen=$maxContentLen}"
    }
}
