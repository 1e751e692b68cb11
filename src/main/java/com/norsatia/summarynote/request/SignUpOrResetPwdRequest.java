/*
 * Builds a form-parameter request for sign-up or password reset whose URL path comes from the
 * entity, so one class serves both endpoints. The entity is kept as given and read only when
 * getParams builds the map. Phone, password and verification code are always sent. The invited
 * code is added only when it is non-empty, and the WeChat user id only when it is not -1. The
 * password and the code are masked in the log.
 */
package com.norsatia.summarynote.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.norsatia.summarynote.entity.SignUpOrResetPwdEntity;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.SignUpOrResetPwdResponse;

import java.util.HashMap;
import java.util.Map;

public class SignUpOrResetPwdRequest
        extends BaseRequest<SignUpOrResetPwdResponse> {
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_V_CODE = "vCode";
    public static final String PARAM_INVITED_CODE = "invitedCode";
    public static final String PARAM_WX_USER_ID = "wxUserId";

    private final SignUpOrResetPwdEntity entity;

    /**
     * 注册或重置密码请求的构造方法
     *
     * @param reqEntity     请求的参数实体
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    public SignUpOrResetPwdRequest(SignUpOrResetPwdEntity reqEntity,
                                   Response.Listener<SignUpOrResetPwdResponse> listener,
                                   Response.ErrorListener errorListener) {
        // reqEntity must be non-null, because its action path is read here before the field is
        // assigned.
        super(reqEntity.getActionPath(),
                SignUpOrResetPwdResponse.class,
                null,
                listener,
                errorListener);
        entity = reqEntity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(PARAM_PHONE, entity.getPhone());
        LogHelper.myInfoLog(PARAM_PHONE + "=" + entity.getPhone());

        params.put(PARAM_PASSWORD, entity.getPassword());
        LogHelper.myInfoLog(PARAM_PASSWORD + "=******");

        params.put(PARAM_V_CODE, entity.getVCode());
        LogHelper.myInfoLog(PARAM_V_CODE + "=******");

        // TextUtils.isEmpty treats both null and "" as absent, so in either case no invitedCode
        // key is sent.
        if (!TextUtils.isEmpty(entity.getInvitedCode())) {
            params.put(PARAM_INVITED_CODE, entity.getInvitedCode());
            LogHelper.myInfoLog(PARAM_INVITED_CODE + "=" + entity.getInvitedCode());
        }

        // A wxUserId of -1 leaves the key out; any other value, such as 42, is sent as the string
        // "42".
        if (entity.getWxUserId() != -1) {
            params.put(PARAM_WX_USER_ID, String.valueOf(entity.getWxUserId()));
            LogHelper.myInfoLog(PARAM_WX_USER_ID + "=" + entity.getWxUserId());
        }

        return params;
    }

}
