/*
 * Queries the speech-to-text task for one article through the access-token base request. getParams
 * starts from the parameter map the parent class returns, or from a new map if the parent returns
 * null. It then adds the article id as a decimal string and logs it under this class's tag.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.ToTextArticleResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询指定文章转文字任务类
 */
public class ToTextArticleRequest
        extends UserMsgAccessRequest<ToTextArticleResponse> {
    public static final String PARAM_ARTICLE_ID = "articleId";

    public static final String LOG_TAG = "ToTextArticleRequest";

    /**
     * 文章id
     */
    private final long articleId;

    public ToTextArticleRequest(String accessToken,
                                     long articleId,
                                     Response.Listener<ToTextArticleResponse> listener,
                                     Response.ErrorListener errorListener) {
        super(accessToken,
                "/to-text/article",
                ToTextArticleResponse.class,
                null,
                listener,
                errorListener);
        this.articleId = articleId;
    }

    @Override
    protected Map<String, String> getParams() {
        // The id is put into the parent's own map rather than a copy, so the parent's parameters
        // and the id travel in one request.
        Map<String, String> superParams = super.getParams();
        Map<String, String> params = superParams==null
                ? new HashMap<>() : superParams;

        // For example, an articleId of 1024 is sent as articleId=1024.
        params.put(PARAM_ARTICLE_ID, String.valueOf(articleId));
        LogHelper.myInfoLog(LOG_TAG, PARAM_ARTICLE_ID + "=" + articleId);

        return params;
    }

}
