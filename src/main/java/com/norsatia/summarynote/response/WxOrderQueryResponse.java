/*
 * Order-query response returning WxOrderQueryResp. Failures other than an invalid token are
 * exceptions described by the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.WxOrderQueryResp;

public class WxOrderQueryResponse extends AccessResponse<WxOrderQueryResp, WxOrderQueryResponse.Msg> {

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
