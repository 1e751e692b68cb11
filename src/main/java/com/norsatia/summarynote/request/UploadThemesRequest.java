/*
 * Uploads a list of local themes to the themes/upload path as one JSON body. The token and the
 * list are stored separately. Each call to getObjForJson wraps them in a new RequestEntity whose
 * accessToken and themeArr fields carry the token and the list.
 */
package com.norsatia.summarynote.request;

import com.android.volley.Response;
import com.norsatia.summarynote.entity.AccessTheme;
import com.norsatia.summarynote.response.UploadThemesResponse;

import java.util.List;

/**
 * 将本地主题数据添加到服务器的请求类
 */
public class UploadThemesRequest extends JsonBodyRequest<UploadThemesResponse> {

    private final List<AccessTheme> accessThemes;
    private final String accessToken;

    /**
     * @param accessThemes 待上传到服务器的主题数组
     */
    public UploadThemesRequest(
            String accessToken,
            List<AccessTheme> accessThemes,
            Response.Listener<UploadThemesResponse> listener,
            Response.ErrorListener errorListener) {
        super("/themes/upload",
                UploadThemesResponse.class,
                null,
                listener,
                errorListener);
        this.accessThemes = accessThemes;
        this.accessToken = accessToken;
    }

    @Override
    protected Object getObjForJson() {
        // A fresh wrapper is built on each call, but it holds the same list reference, so changes
        // made to the list after construction still appear in the body.
        return new RequestEntity(accessToken, accessThemes);
    }

    /**
     * Within this file only the constructor is used; nothing here calls the getters or setters.
     */
    private static class RequestEntity {

        private String accessToken;
        private List<AccessTheme> themeArr;

        public RequestEntity(String accessToken, List<AccessTheme> themeArr) {
            this.themeArr = themeArr;
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public List<AccessTheme> getThemeArr() {
            return themeArr;
        }

        public void setThemeArr(List<AccessTheme> themeArr) {
            this.themeArr = themeArr;
        }
    }

}
