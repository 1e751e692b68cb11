/*
 * Response whose data is a plain String. Its Msg adds no fields to AccessResponse.Msg.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class AliUserIdResponse extends UserMsgAccessResponse<String, AliUserIdResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
    }

}
