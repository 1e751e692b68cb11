package com.norsatia.summarynote.entity.tables

/**
 * 摘要（表 summary），属于一个主题
 */
open class Summary {

    var id: Long = 0
    var title: String? = null
    var content: String? = null
    var themeId: Long = 0
    var showOrder: Double = 0.0
    var numerator: Int = 0
    var denominator: Int = 0
    var updateTime: Long = 0
    var createTime: Long = 0

    override fun toString(): String {
        return "Summary{id=$id, themeId=$themeId, title='$title', showOrder=$showOrder}"
    }
}
