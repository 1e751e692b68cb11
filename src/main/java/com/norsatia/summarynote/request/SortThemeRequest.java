/*
 * Sends the theme ordering held in a SortThemeInfo as a JSON body to the themes/sort path. The
 * constructor stores the object, and getObjForJson returns it as the object for the body.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.entity.SortThemeInfo;
import com.norsatia.summarynote.response.SortThemeResponse;

public class SortThemeRequest extends JsonBodyRequest<SortThemeResponse> {

    private SortThemeInfo sortThemeInfo;

    /**
     * 主题排序请求的构造方法
     *
     * @param param         发送到服务器的主题数据
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    public SortThemeRequest(
            SortThemeInfo param,
            Response.Listener<SortThemeResponse> listener,
            Response.ErrorListener errorListener) {
        super("/themes/sort",
                SortThemeResponse.class,
                null,
                listener,
                errorListener);
        this.sortThemeInfo = param;
    }

    /**
     * Returns the same instance that was given to the constructor; no copy is made here, and a
     * null param is passed through as null.
     */
    @Override
    protected Object getObjForJson() {
        return sortThemeInfo;
    }
}
