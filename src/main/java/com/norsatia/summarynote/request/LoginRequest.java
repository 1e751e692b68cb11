/*
 * Logs in by phone number, sending either a password or a verification code depending on which
 * endpoint the action names. The reply is parsed as LoginResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest<LoginResponse> {
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_V_CODE = "vCode";
    private String action;
    private String phone;
    private String pwdOrVCode;

    public LoginRequest(String action, String phone, String pwdOrVCode,
                        Response.Listener<LoginResponse> listener,
                        Response.ErrorListener errorListener) {
        super(action, LoginResponse.class, null, listener, errorListener);
        this.action = action;
        this.phone = phone;
        this.pwdOrVCode = pwdOrVCode;
    }

    @Override
    protected Map<String, String> getParams() {
        // Builds a fresh map rather than extending the parent's, so only the entries added here
        // are sent.
        Map<String, String> map = new HashMap<>();
        map.put(PARAM_PHONE, phone);
        LogHelper.myInfoLog(PARAM_PHONE + "=" + phone);
        // The action decides the key. "/login" sends pwdOrVCode as "password", and "/login/v-code"
        // sends it as "vCode". Any other action sends only the phone.
        if ("/login".equals(action))
            map.put(PARAM_PASSWORD, pwdOrVCode);
        else if ("/login/v-code".equals(action))
            map.put(PARAM_V_CODE, pwdOrVCode);
        return map;
    }

}
