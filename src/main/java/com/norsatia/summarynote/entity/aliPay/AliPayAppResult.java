/*
 * Gson target for the app-pay result JSON. The alipay_trade_app_pay_response object fills data,
 * which getData returns to AliPayResponse.
 */
package com.norsatia.summarynote.entity.aliPay;

import com.google.gson.annotations.SerializedName;
import com.norsatia.summarynote.entity.aliPay.base.AliPayResult;

public class AliPayAppResult extends AliPayResult<AliPayAppData> {
    @SerializedName("alipay_trade_app_pay_response")
    private AliPayAppData data;

    @Override
    public AliPayAppData getData() {
        return data;
    }
}
