/*
 * Response returning a list of ThemeAndSummaries. Any failure except an invalid token is reported
 * as an exception, whose text is the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.ThemeAndSummaries;

import java.util.List;

public class GetThemesResponse extends AccessResponse<List<ThemeAndSummaries>, GetThemesResponse.Msg> {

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
