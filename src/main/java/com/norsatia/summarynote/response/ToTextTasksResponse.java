/*
 * Response carrying ToTextTasksRespData. Beyond its empty Msg, it relies entirely on
 * UserMsgAccessResponse.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.ToTextTasksRespData;
import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class ToTextTasksResponse extends UserMsgAccessResponse<ToTextTasksRespData, ToTextTasksResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
    }
}
