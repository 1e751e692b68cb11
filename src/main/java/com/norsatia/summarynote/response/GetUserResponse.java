/*
 * Response returning UserConfigs. Failures other than an invalid token count as exceptions,
 * described by the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.UserConfigs;

public class GetUserResponse extends AccessResponse<UserConfigs, GetUserResponse.Msg> {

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
