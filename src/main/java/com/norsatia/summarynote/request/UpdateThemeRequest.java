/*
 * Sends changed theme attributes as a JSON body to the themes/update path. The constructor keeps
 * the UpdateTReqParam, and getObjForJson returns that same object as the body.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.entity.UpdateTReqParam;
import com.norsatia.summarynote.response.UpdateThemeResponse;

/**
 * 服务器更新主题属性
 */
public class UpdateThemeRequest
        extends JsonBodyRequest<UpdateThemeResponse> {

    private final UpdateTReqParam param;

    public UpdateThemeRequest(UpdateTReqParam reqParam,
                              Response.Listener<UpdateThemeResponse> listener,
                              Response.ErrorListener errorListener) {
        super("/themes/update",
                UpdateThemeResponse.class,
                null,
                listener,
                errorListener);
        this.param = reqParam;
    }

    @Override
    protected Object getObjForJson() {
        // No wrapper is built and nothing is added, so the body holds exactly what the param
        // object contains.
        return param;
    }

}
