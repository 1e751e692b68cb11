/*
 * pkgIds splits packageId on commas, trims each piece and drops pieces that are not numbers, so "
 * 3, x,5" gives [3, 5]; a null packageId gives null.
 */
package com.norsatia.summarynote.entity.tables

/**
 * 优惠券（表 discount）：packageId 为以逗号分隔的付费包 id，percent 为折扣比例
 */
class Discount {
    var id: Long = 0
    var type: Int = 0
    var packageId: String? = null
    var percent: Double = 0.0
    var name: String? = null
    var description: String? = null
    var count: Int = 0
    var status: Int = 0
    var scene: Int = -1

    val pkgIds: List<Long>?
        get() = packageId?.split(",")?.mapNotNull { it.trim().toLongOrNull() }

    val percentFloat: Float
        get() = percent.toFloat()
}
