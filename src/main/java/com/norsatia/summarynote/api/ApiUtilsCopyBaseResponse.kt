/*
 * Acts as a function that passes the held result and each BaseResponse to ApiUtils.copy and
 * returns the result of that call.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.response.BaseResponse

internal class ApiUtilsCopyBaseResponse(private val result: ResponseResult<*>) :
    (BaseResponse<*, *>) -> ResponseResult<*> {

    override fun invoke(it: BaseResponse<*, *>): ResponseResult<*> = ApiUtils.copy(result, it)

}
