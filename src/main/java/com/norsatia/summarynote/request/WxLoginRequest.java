/*
 * Sends a WeChat authorization code to the login/wx-login path as a single form parameter. The
 * constructor stores the code, and getParams puts it into a new map while masking its value in the
 * log.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.WxLoginResponse;

import java.util.HashMap;
import java.util.Map;

public class WxLoginRequest extends BaseRequest<WxLoginResponse> {
    private static final String PARAM_NAME_CODE = "code";

    private final String code;

    /**
     * 微信登录的构造器
     *
     * @param code          微信授权登录时产生的code
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    public WxLoginRequest(String code,
                          Response.Listener<WxLoginResponse> listener,
                          Response.ErrorListener errorListener) {
        super("/login/wx-login",
                WxLoginResponse.class,
                null,
                listener,
                errorListener);
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on every call, so the parent request gets no other parameters from
        // this class.
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_NAME_CODE, code);
        // Only the parameter name is logged; the code value stays out of the log.
        LogHelper.myInfoLog(PARAM_NAME_CODE + "=******");
        return params;
    }

}
