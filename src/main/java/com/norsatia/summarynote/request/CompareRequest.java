/*
 * Sends an original text and a target text to /tools/compare with the user's access token, and
 * parses the reply as CompareResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.response.CompareResponse;

import java.util.HashMap;
import java.util.Map;

public class CompareRequest extends UserMsgAccessRequest<CompareResponse> {
    /**
     * Wire keys for the two texts are "oriText" and "tarText".
     */
    private static final String PARAM_KEY_ORIGINAL_TEXT = "oriText";
    private static final String PARAM_KEY_TARGET_TEXT = "tarText";
    private final String oriText;
    private final String tarText;

    public CompareRequest(
            String accessToken, String oriText, String tarText,
            Response.Listener<CompareResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super(accessToken, "/tools/compare", CompareResponse.class, null, listener, errorListener);
        this.oriText = oriText;
        this.tarText = tarText;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // Guards against a null parent map so both texts can always be added. If the parent
        // returns null, the new map carries only these two entries.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(PARAM_KEY_ORIGINAL_TEXT, oriText);
        params.put(PARAM_KEY_TARGET_TEXT, tarText);
        return params;
    }
}
