package com.norsatia.summarynote.entity

/**
 * 支付宝下单结果：商户订单号与调起支付宝 App 用的订单信息串
 */
class AliPaySendOrderResp(
    var outTradeNo: String? = null,
    var orderInfoStr: String? = null,
)
