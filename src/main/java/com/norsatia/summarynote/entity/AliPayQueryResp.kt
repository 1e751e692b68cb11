/*
 * Pairs a queried Alipay order with the user configs returned alongside it; the order counts as
 * paid only when status equals STATUS_SUCCESS.
 */
package com.norsatia.summarynote.entity

/**
 * 支付宝订单查询结果：订单与支付后的用户配置
 */
class AliPayQueryResp(
    var aliPayOrder: AliPayOrder? = null,
    var userConfigs: UserConfigs? = null,
) {

    /**
     * 支付宝订单；status 为 7 表示已支付（与微信订单相同）
     */
    class AliPayOrder(
        var outTradeNo: String? = null,
        var status: Int = 0,
    ) {
        companion object {
            const val STATUS_SUCCESS = 7
        }

        fun statusSuccess(): Boolean = status == STATUS_SUCCESS
    }
}
