/*
 * Base for pay results. Gson fills sign and sign_type here, and subclasses supply getData.
 */
package com.norsatia.summarynote.entity.aliPay.base;

import com.google.gson.annotations.SerializedName;

public abstract class AliPayResult<T extends AliPayData> {

    private String sign;
    @SerializedName("sign_type")
    private String signType;

    public abstract T getData();

}
