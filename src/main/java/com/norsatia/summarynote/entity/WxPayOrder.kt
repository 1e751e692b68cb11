package com.norsatia.summarynote.entity

/**
 * 微信支付订单；status 为 7 表示已支付
 */
class WxPayOrder(
    var tradeNo: String? = null,
    var appId: String? = null,
    var mchId: String? = null,
    var prepayId: String? = null,
    var sign: String? = null,
    var status: Int? = null,
)
