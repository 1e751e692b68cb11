/*
 * Response to reordering themes, returning a Theme. Failures other than an invalid token are
 * exceptions described by the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.Theme;

public class SortThemeResponse extends AccessResponse<Theme, SortThemeResponse.Msg> {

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
