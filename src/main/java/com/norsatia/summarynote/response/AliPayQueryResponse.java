/*
 * Typed query response that pairs AliPayQueryResp data with a Msg holding an outTradeNo field.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.AliPayQueryResp;

public class AliPayQueryResponse extends UserMsgResponse<AliPayQueryResp, AliPayQueryResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        private String outTradeNo;

    }

}
