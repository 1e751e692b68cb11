/*
 * Response holding a user message that counts as an exception whenever isSuccess is false and
 * reports its msg as the error text.
 */
package com.norsatia.summarynote.response

import com.norsatia.summarynote.entity.UserMsg

open class UserMsgResponse<D, M : BaseResponse.Msg> : BaseResponse<D, M>() {

    var userMsg: UserMsg? = null
        private set

    override fun isReturnException(): Boolean {
        return !isSuccess
    }

    override val exceptionMsg: String
        get() = msg.toString()
}
