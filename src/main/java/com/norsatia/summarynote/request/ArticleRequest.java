/*
 * Requests /tools/infos with no extra headers and no parameters of its own, and parses the reply
 * as ArticleResponse.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.response.ArticleResponse;

public class ArticleRequest extends BaseRequest<ArticleResponse> {
    public ArticleRequest(
            Response.Listener<ArticleResponse> listener,
            Response.ErrorListener errorListener
    ) {
        super("/tools/infos", ArticleResponse.class, null, listener, errorListener);
    }
}
