/*
 * Plain holder for one pay package row; nothing in this class reads or checks its fields.
 */
package com.norsatia.summarynote.entity

/**
 * 付费包（表 pay_package），fee 单位为分，profitOne/profitTwo 为一级、二级分销比例
 */
class PayPackage {
    var id: Long? = null
    var type: Int = 0
    var name: String? = null
    var fee: Float = 0f
    var duration: Int = 0
    var durationUnit: String? = null
    var description: String? = null
    var status: Int = 0
    var profitOne: Double = 0.0
    var profitTwo: Double = 0.0
}
