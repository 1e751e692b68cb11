/*
 * Volley base request that posts form parameters to a path under the server URL and turns the JSON
 * reply into the class given by the subclass. Subclasses supply their fields by overriding
 * getParams and may change the timeout by overriding defaultTimeOut. Parsing runs on a Volley
 * worker thread. deliverResponse and cancel share the listener field under the object's lock.
 */
package com.norsatia.summarynote.request;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norsatia.summarynote.helper.AppConstants;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.response.BaseResponse;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问服务器的请求的基类：POST 到 服务器地址 + action，表单参数来自 getParams()，返回的 JSON 由 Gson 解析为 clazz
 */
public abstract class BaseRequest<T extends BaseResponse<?, ? extends BaseResponse.Msg>> extends Request<T> {

    private static final int DEFAULT_TIME_OUT_MS = 10000;

    private final Class<T> clazz;
    @Nullable
    private final Map<String, String> headers;
    @Nullable
    private Response.Listener<T> listener;

    public BaseRequest(
            String action, Class<T> clazz, @Nullable Map<String, String> headers,
            @Nullable Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener
    ) {
        super(Method.POST, AppConstants.joinUrl(AppConstants.serverUrl, action), errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        // Zero retries means a timed-out request fails at once instead of being sent again.
        // defaultTimeOut is called from this constructor, so an override runs before the
        // subclass's own fields are set.
        setRetryPolicy(new DefaultRetryPolicy(
                defaultTimeOut(), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * 请求的超时时间（毫秒），子类可重写
     */
    protected int defaultTimeOut() {
        return DEFAULT_TIME_OUT_MS;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When no headers map is given, it falls back to Volley's default, which sends no extra
        // headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return new HashMap<>();
    }

    @Override
    protected String getParamsEncoding() {
        return AppConstants.DEFAULT_PARAMS_ENCODING;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header of the response and falls back to the
            // app's params encoding when that header names none.
            String json = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, AppConstants.DEFAULT_PARAMS_ENCODING)));
            LogHelper.myInfoLog("url=" + getUrl() + " response=" + json);
            T result = new Gson().fromJson(json, clazz);
            // Gson returns null for an empty body, so without this check a null result would reach
            // the listener.
            if (result == null) {
                return Response.error(new ParseError(new NullPointerException("response is empty")));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException | java.nio.charset.UnsupportedCharsetException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> listener;
        // The listener is read under the lock and called outside it. If cancel on another thread
        // clears it first, nothing is delivered; otherwise the response still arrives once.
        synchronized (this) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (this) {
            listener = null;
        }
    }
}
