/*
 * Requests /user/configs with no headers or parameters of its own and parses the reply as
 * GetConfigsResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.response.GetConfigsResponse;

public class GetConfigsRequest extends BaseRequest<GetConfigsResponse> {
    public GetConfigsRequest(
            Response.Listener<GetConfigsResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super("/user/configs", GetConfigsResponse.class, null, listener, errorListener);
    }
}
