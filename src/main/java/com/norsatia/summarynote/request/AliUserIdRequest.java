/*
 * Sends an authorization code, together with the user's access token, to /ali-pay/user-id and
 * parses the reply as AliUserIdResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.AliUserIdResponse;

import java.util.Map;

public class AliUserIdRequest extends UserMsgAccessRequest<AliUserIdResponse> {
    private static final String LOG_TAG = "AliUserIdRequest";
    private static final String PARAM_AUTH_CODE = "authCode";
    private final String authCode;

    public AliUserIdRequest(
            String accessToken, String authCode,
            Response.Listener<AliUserIdResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super(accessToken, "/ali-pay/user-id",
                AliUserIdResponse.class, null,
                listener, errorListener);
        this.authCode = authCode;
    }

    @Override
    protected Map<String, String> getParams() {
        // Extends the parent's parameter map instead of replacing it, so whatever
        // UserMsgAccessRequest puts in is kept.
        Map<String, String> params = super.getParams();
        params.put(PARAM_AUTH_CODE, authCode);
        // The code is logged as *** so its value never appears in the log, unlike the other
        // parameters logged in these requests.
        LogHelper.myInfoLog(LOG_TAG, PARAM_AUTH_CODE + "=***");
        return params;
    }
}
