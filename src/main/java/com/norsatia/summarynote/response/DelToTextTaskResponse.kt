/*
 * Reply to deleting a to-text task, whose ToTextTask payload may be null, with an access-token
 * message.
 */
package com.norsatia.summarynote.response

import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.request.UserMsgAccessResponse

class DelToTextTaskResponse : UserMsgAccessResponse<ToTextTask?, DelToTextTaskResponse.Msg>() {

    class Msg : AccessResponse.Msg()
}
