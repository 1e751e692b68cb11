/*
 * Builds a form-parameter request to the send-v-code path that asks the server to send a
 * verification code for one action. The constructor only stores the action, phone and access
 * token. getParams always adds the action, and adds the phone and the token only when they are
 * non-null, so callers pass null for whichever one their action does not use. The phone is logged
 * in full, while the token value is masked.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.SendVCodeResponse;

import java.util.HashMap;
import java.util.Map;

public class SendVCodeRequest extends BaseRequest<SendVCodeResponse> {
    /**
     * The four public ACTION constants are the values callers pass as action; getParams sends the
     * chosen one unchanged under the "action" key.
     */
    public static final String ACTION_SEND_V_CODE_SIGN_UP = "sign_up";
    public static final String ACTION_SEND_V_CODE_RESET_PWD_OR_LOGIN = "reset_pwd_or_login";
    public static final String ACTION_SEND_V_CODE_REPLACE_PHONE = "replace_phone";
    public static final String ACTION_SEND_V_CODE_DEL_ACCOUNT = "del_account";

    private static final String PARAMS_NAME_ACTION = "action";
    private static final String PARAMS_NAME_PHONE = "phone";
    private static final String PARAMS_NAME_ACCESS_TOKEN = "accessToken";

    private final String phone;
    private final String accessToken;
    private final String action;

    /**
     * 发送短信验证码请求的构造方法
     *
     * @param action        行为名
     * @param accessToken   用户的access口令，action为replace_phone时采用
     * @param phone         手机号，action为sign_up和reset_pwd_or_login时采用
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    public SendVCodeRequest(String action,
                            String accessToken,
                            String phone,
                            Response.Listener<SendVCodeResponse> listener,
                            Response.ErrorListener errorListener) {
        super("/send-v-code",
                SendVCodeResponse.class,
                null,
                listener,
                errorListener);
        this.phone = phone;
        this.accessToken = accessToken;
        this.action = action;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // The action is added without a null check, unlike the phone and the token below.
        params.put(PARAMS_NAME_ACTION, action);
        LogHelper.myInfoLog(PARAMS_NAME_ACTION + "=" + action);

        // For example, for sign_up the caller passes a phone and a null token, so the map holds
        // only action and phone.
        if (phone != null) {
            params.put(PARAMS_NAME_PHONE, phone);
            LogHelper.myInfoLog(PARAMS_NAME_PHONE + "=" + phone);
        }

        if (accessToken != null) {
            params.put(PARAMS_NAME_ACCESS_TOKEN, accessToken);
            // Only the parameter name is logged, followed by a fixed mask, so the token value
            // itself never reaches the log.
            LogHelper.myInfoLog(PARAMS_NAME_ACCESS_TOKEN + "=******");
        }

        return params;
    }

}
