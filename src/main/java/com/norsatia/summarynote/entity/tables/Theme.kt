package com.norsatia.summarynote.entity.tables

/**
 * 主题（表 theme）；status：1 本地默认主题，2 已同步，3 状态异常已修正
 */
open class Theme {

    var id: Long = 0
    var userId: Long = 0
    var name: String? = null
    var showOrder: Double = 0.0
    var numerator: Int = 0
    var denominator: Int = 0
    var updateTime: Long = 0
    var createTime: Long = 0
    var status: Int = 0

    // 不入库，由ThemeAndSummaries带入
    @Transient
    var summaries: List<Summary>? = null

    companion object {
        @JvmField
        val ALL_STATUS = intArrayOf(1, 2, 3)
    }

    override fun toString(): String {
        return "Theme{id=$id, userId=$userId, name='$name', showOrder=$showOrder, status=$status}"
    }
}
