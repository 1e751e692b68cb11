/*
 * Sends an authenticated query to /ali-pay/query for one order, identified by outTradeNo. The
 * access token goes to UserMsgAccessRequest, and the reply is parsed as AliPayQueryResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.AliPayQueryResponse;

import java.util.Map;

public class AliPayQueryRequest extends UserMsgAccessRequest<AliPayQueryResponse> {
    public static final String PARAM_OUT_TRADE_NO = "outTradeNo";
    private final String outTradeNo;

    public AliPayQueryRequest(
            String outTradeNo, String accessToken,
            Response.Listener<AliPayQueryResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super(accessToken, "/ali-pay/query",
                AliPayQueryResponse.class, null,
                listener, errorListener);
        this.outTradeNo = outTradeNo;
    }

    @Override
    protected Map<String, String> getParams() {
        // Adds to the map returned by UserMsgAccessRequest rather than building a new one, so the
        // parent's entries are sent along with outTradeNo.
        Map<String, String> params = super.getParams();
        params.put(PARAM_OUT_TRADE_NO, outTradeNo);
        LogHelper.myInfoLog("AliPayQueryRequest", "outTradeNo=" + outTradeNo);
        return params;
    }
}
