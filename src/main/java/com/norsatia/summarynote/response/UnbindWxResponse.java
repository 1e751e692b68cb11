/*
 * Response to unbinding, returning a User. Failures other than an invalid token count as
 * exceptions.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.User;

public class UnbindWxResponse extends AccessResponse<User, UnbindWxResponse.Msg> {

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
