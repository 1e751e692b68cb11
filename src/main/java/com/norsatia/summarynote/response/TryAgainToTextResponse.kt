/*
 * Reply to retrying a to-text task: a ToTextTask payload with an access-token message.
 */
package com.norsatia.summarynote.response

import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.request.UserMsgAccessResponse

class TryAgainToTextResponse : UserMsgAccessResponse<ToTextTask, TryAgainToTextResponse.Msg>() {

    class Msg : AccessResponse.Msg()
}
