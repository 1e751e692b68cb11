/*
 * Base for requests whose body is JSON instead of form parameters. A subclass supplies the object
 * to send through getObjForJson and, when generic type information matters, its Type through
 * getObjType. getBody serializes the object with Gson and encodes it in the request's parameter
 * encoding. getBodyContentType announces that same charset.
 */
package com.norsatia.summarynote.request;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class JsonBodyRequest<T extends BaseResponse<?, ? extends BaseResponse.Msg>> extends BaseRequest<T> {

    public JsonBodyRequest(
            String action, Class<T> returnClazz, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener
    ) {
        super(action, returnClazz, headers, listener, errorListener);
    }

    protected String getJsonStr() {
        // Without a Type, Gson serializes by the object's runtime class, which loses generic
        // parameters. Overriding getObjType lets a generic object such as a list be written with
        // its declared type. A null object is written as the text "null".
        if (getObjType() == null) {
            return new Gson().toJson(getObjForJson());
        } else {
            return new Gson().toJson(getObjForJson(), getObjType());
        }
    }

    /**
     * function : 获取发送的内容，返回byte[].
     */
    @Override
    public byte[] getBody() {
        String bodyStr = getJsonStr();
        LogHelper.myInfoLog("bodyStr=" + bodyStr);
        String paramsEncoding = getParamsEncoding();
        try {
            return bodyStr.getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            // getBody cannot declare UnsupportedEncodingException, so the error is rethrown
            // unchecked along with the encoding name.
            throw new RuntimeException("\u4e0d\u652f\u6301" + paramsEncoding, e);
        }
    }

    /**
     * function : 获取发送内容的类型.
     */
    @Override
    public String getBodyContentType() {
        // Uses the same encoding as getBody; with Volley's default UTF-8 this is
        // "application/json; charset=UTF-8".
        return "application/json; charset=" + getParamsEncoding();
    }

    protected abstract Object getObjForJson();

    @Nullable
    protected Type getObjType() {
        return null;
    }
}
