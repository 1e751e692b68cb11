/*
 * Response to uploading themes, returning a list of ThemeAndSummaries. Every failure except an
 * invalid token counts as an exception.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.ThemeAndSummaries;

import java.util.List;

public class UploadThemesResponse extends AccessResponse<List<ThemeAndSummaries>, UploadThemesResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {

    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        return !isSuccess() && !isTokenInvalid();
    }
}
