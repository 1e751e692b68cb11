/*
 * Requests /hot-search/platforms with no parameters of its own and parses the reply as
 * HotPlatformsResponse. HotSearchRepository uses it both with a storing listener and with a
 * RequestFuture.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.response.HotPlatformsResponse;

public class HotPlatformsRequest extends BaseRequest<HotPlatformsResponse> {
    public HotPlatformsRequest(
            Response.Listener<HotPlatformsResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super("/hot-search/platforms", HotPlatformsResponse.class, null, listener, errorListener);
    }
}
