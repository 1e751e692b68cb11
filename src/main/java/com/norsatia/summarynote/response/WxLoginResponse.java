/*
 * Login response returning WxLoginResp. Any failure except an invalid token is treated as an
 * exception.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.WxLoginResp;

public class WxLoginResponse extends BaseResponse<WxLoginResp, WxLoginResponse.Msg> {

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
