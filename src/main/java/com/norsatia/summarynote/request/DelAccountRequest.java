/*
 * Sends a verification code to /user/del-account with the user's access token and parses the reply
 * as DelAccountResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.response.DelAccountResponse;

import java.util.HashMap;
import java.util.Map;

public class DelAccountRequest extends UserMsgAccessRequest<DelAccountResponse> {
    public static final String PARAM_V_CODE = "vCode";
    private final String vCode;

    public DelAccountRequest(
            String accessToken, String vCode,
            Response.Listener<DelAccountResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super(accessToken, "/user/del-account",
                DelAccountResponse.class, null,
                listener, errorListener);
        this.vCode = vCode;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // If the parent supplies no map, a new one holds only the vCode entry; otherwise vCode is
        // added to the parent's entries.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(PARAM_V_CODE, vCode);
        return params;
    }
}
