/*
 * Response returning Configs on a BaseResponse. Failures other than an invalid token are
 * exceptions, described by the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.Configs;

public class GetConfigsResponse extends BaseResponse<Configs, GetConfigsResponse.Msg> {

    public static class Msg extends BaseResponse.Msg {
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
