/*
 * Holds the result fields shared by Alipay data classes. Gson also fills these private fields for
 * subclasses, because it walks the superclass fields.
 */
package com.norsatia.summarynote.entity.aliPay.base;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝返回结果中业务数据的公共部分
 */
public abstract class AliPayData {
    private String code;
    private String msg;
    @SerializedName("sub_code")
    private String subCode;
    @SerializedName("sub_msg")
    private String subMsg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }
}
