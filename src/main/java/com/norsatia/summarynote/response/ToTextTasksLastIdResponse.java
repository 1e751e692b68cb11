/*
 * Response carrying ToTextTasksLastIdRespData. Nothing is overridden, so all behaviour comes from
 * UserMsgAccessResponse.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.ToTextTasksLastIdRespData;
import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class ToTextTasksLastIdResponse extends UserMsgAccessResponse<ToTextTasksLastIdRespData, ToTextTasksLastIdResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
    }

}
