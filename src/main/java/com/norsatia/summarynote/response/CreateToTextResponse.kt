/*
 * Reply to creating a to-text task: a ToTextTask payload with an access-token message.
 */
package com.norsatia.summarynote.response

import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.request.UserMsgAccessResponse

class CreateToTextResponse : UserMsgAccessResponse<ToTextTask, CreateToTextResponse.Msg>() {

    class Msg : AccessResponse.Msg()
}
