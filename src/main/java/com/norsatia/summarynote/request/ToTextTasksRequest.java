/*
 * Requests one page of speech-to-text tasks from the tasks-page path, with the access token passed
 * to the parent request. getParams takes the parent's parameter map, or a new one if that is null.
 * It then adds pageNum and logs it.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.ToTextTasksResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音转文字的任务类
 */
public class ToTextTasksRequest
        extends UserMsgAccessRequest<ToTextTasksResponse> {
    public static final String PARAM_PAGE_NUM = "pageNum";

    private static final String LOG_TAG = "ToTextTaskRequest";
    /**
     * 获取第几页的分页数据
     */
    private final int pageNum;

    public ToTextTasksRequest(String accessToken,
                              int pageNum,
                              Response.Listener<ToTextTasksResponse> listener,
                              Response.ErrorListener errorListener) {
        super(accessToken,
                "/to-text/tasks-page",
                ToTextTasksResponse.class,
                null,
                listener,
                errorListener);
        this.pageNum = pageNum;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> superParams = super.getParams();
        Map<String, String> params = superParams==null
                ? new HashMap<>() : superParams;

        // No range check is made here, so zero or negative page numbers go to the server as given;
        // for example, 3 is sent as pageNum=3.
        params.put(PARAM_PAGE_NUM, String.valueOf(pageNum));
        LogHelper.myInfoLog(LOG_TAG, PARAM_PAGE_NUM + "=" + pageNum);

        return params;
    }

}
