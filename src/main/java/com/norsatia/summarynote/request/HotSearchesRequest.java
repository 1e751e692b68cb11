/*
 * Requests /hot-search/list for one platform, sending platformId as a parameter, and parses the
 * reply as HotSearchesResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.HotSearchesResponse;

import java.util.Map;

public class HotSearchesRequest extends BaseRequest<HotSearchesResponse> {
    private static final String PARAM_PLATFORM_ID = "platformId";
    private final long platformId;

    public HotSearchesRequest(
            long platformId, Response.Listener<HotSearchesResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super("/hot-search/list", HotSearchesResponse.class, null, listener, errorListener);
        this.platformId = platformId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Extends the parent's map, so BaseRequest's own entries are sent alongside platformId.
        Map<String, String> params = super.getParams();
        LogHelper.myInfoLog("volley", "platformId=" + platformId);
        // The long id is sent as decimal text, so 42L becomes "42".
        params.put(PARAM_PLATFORM_ID, String.valueOf(platformId));
        return params;
    }

    public long getPlatformId() {
        return platformId;
    }
}
