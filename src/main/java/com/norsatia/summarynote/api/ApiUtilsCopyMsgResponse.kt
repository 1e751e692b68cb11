/*
 * Acts as a function that passes the held result and each UserMsgResponse to ApiUtils.copy and
 * returns the result of that call.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.response.UserMsgResponse

internal class ApiUtilsCopyMsgResponse(private val result: ResponseResult<*>) :
    (UserMsgResponse<*, *>) -> ResponseResult<*> {

    override fun invoke(it: UserMsgResponse<*, *>): ResponseResult<*> = ApiUtils.copy(result, it)

}
