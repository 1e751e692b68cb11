/*
 * Sends an amount, an account identity and a name, with the user's access token, to
 * /ali-pay/withdraw-login-id. The reply is parsed as AliWithdrawLoginIdResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.AliWithdrawLoginIdResponse;

import java.util.Map;

public class AliWithdrawLoginIdRequest extends UserMsgAccessRequest<AliWithdrawLoginIdResponse> {
    private static final String LOG_TAG = "AliWithdrawLoginIdRequest";
    /**
     * The loginId field travels under the key "identity", not "loginId".
     */
    private static final String PARAM_LOGIN_ID = "identity";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_TRANS_AMOUNT = "transAmount";
    private final String loginId;
    private final String name;
    private final float transAmount;

    public AliWithdrawLoginIdRequest(
            String accessToken, float transAmount, String loginId, String name,
            Response.Listener<AliWithdrawLoginIdResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super(accessToken, "/ali-pay/withdraw-login-id",
                AliWithdrawLoginIdResponse.class, null,
                listener, errorListener);
        this.transAmount = transAmount;
        this.loginId = loginId;
        this.name = name;
    }

    @Override
    protected Map<String, String> getParams() {
        // Entries are added to the parent's map, so any parameters UserMsgAccessRequest supplies
        // are sent as well.
        Map<String, String> params = super.getParams();
        params.put(PARAM_LOGIN_ID, loginId);
        LogHelper.myInfoLog(LOG_TAG, PARAM_LOGIN_ID + "=" + loginId);
        params.put(PARAM_NAME, name);
        LogHelper.myInfoLog(LOG_TAG, PARAM_NAME + "=" + name);
        // String.valueOf on a float yields Java's float text: 12.5f becomes "12.5", 10f becomes
        // "10.0" and 0.0001f becomes "1.0E-4".
        params.put(PARAM_TRANS_AMOUNT, String.valueOf(transAmount));
        LogHelper.myInfoLog(LOG_TAG, PARAM_TRANS_AMOUNT + "=" + transAmount);
        return params;
    }
}
