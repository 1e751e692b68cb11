/*
 * Response whose data is a String, with a Msg that adds nothing to AccessResponse.Msg.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class ToTextArticleResponse extends UserMsgAccessResponse<String, ToTextArticleResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
    }
}
