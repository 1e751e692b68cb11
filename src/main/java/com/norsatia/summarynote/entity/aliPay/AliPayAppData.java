/*
 * Maps the business data of an Alipay app payment result. SerializedName binds the snake_case JSON
 * keys to the camelCase fields that Gson fills.
 */
package com.norsatia.summarynote.entity.aliPay;

import com.google.gson.annotations.SerializedName;
import com.norsatia.summarynote.entity.aliPay.base.AliPayData;

/**
 * App 支付结果（alipay_trade_app_pay_response）的业务数据
 */
public class AliPayAppData extends AliPayData {
    @SerializedName("out_trade_no")
    private String outTradeNo;
    @SerializedName("trade_no")
    private String tradeNo;
    /**
     * The amount is kept as the raw string from the response, not as a number.
     */
    @SerializedName("total_amount")
    private String totalAmount;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
