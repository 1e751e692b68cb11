/*
 * Response with a list of UserProfit. Failures other than an invalid token count as exceptions,
 * described by the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.UserProfit;

import java.util.List;

public class UserProfitsResponse extends AccessResponse<List<UserProfit>, UserProfitsResponse.Msg> {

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
