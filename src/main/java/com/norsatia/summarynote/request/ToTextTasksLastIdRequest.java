/*
 * Fetches speech-to-text tasks that follow a given id, through the access-token base request.
 * getParams adds lastId to the parameter map returned by the parent class, or to a new map when
 * the parent returns null. It then logs the value under this class's tag.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.ToTextTasksLastIdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过lastId查询后续转文字任务类
 */
public class ToTextTasksLastIdRequest
        extends UserMsgAccessRequest<ToTextTasksLastIdResponse> {
    /**
     * Callers pass this as lastId when there is no earlier id to continue from; it is sent as
     * lastId=0.
     */
    public static final long LAST_ID_FOR_FIRST = 0L;

    private static final String LOG_TAG = "ToTextTasksLastIdRequest";

    private static final String PARAM_LAST_ID = "lastId";

    /**
     * 上一次得到的转文字任务的id最大
     */
    private final long lastId;

    public ToTextTasksLastIdRequest(String accessToken,
                                    long lastId,
                                    Response.Listener<ToTextTasksLastIdResponse> listener,
                                    Response.ErrorListener errorListener) {
        super(accessToken,
                "/to-text/tasks-last-id",
                ToTextTasksLastIdResponse.class,
                null,
                listener,
                errorListener);
        this.lastId = lastId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> superParams = super.getParams();
        Map<String, String> params = superParams==null
                ? new HashMap<>() : superParams;

        // The long is sent in decimal form; for example, 57 becomes lastId=57.
        params.put(PARAM_LAST_ID, String.valueOf(lastId));
        LogHelper.myInfoLog(LOG_TAG, PARAM_LAST_ID + "=" + lastId);

        return params;
    }

}
