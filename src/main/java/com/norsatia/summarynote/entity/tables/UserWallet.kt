/*
 * Plain wallet row; discountIds is kept as raw text and is not parsed here.
 */
package com.norsatia.summarynote.entity.tables

/**
 * 用户钱包（表 user_wallet），金额单位为分
 */
class UserWallet {
    var id: Long = 0
    var userId: Long = 0
    var totalAmount: Double = 0.0
    var withdrew: Double = 0.0
    var discountIds: String? = null
    var updatedAt: Long = 0
    var createdAt: Long = 0
}
