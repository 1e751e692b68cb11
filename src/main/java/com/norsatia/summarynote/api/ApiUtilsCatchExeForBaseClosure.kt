package com.norsatia.summarynote.api

import com.norsatia.summarynote.response.BaseResponse

internal class ApiUtilsCatchExeForBaseClosure(private val result: ResponseResult<*>) :
    (BaseResponse<*, *>) -> ResponseResult<*> {

    override fun invoke(it: BaseResponse<*, *>): ResponseResult<*> = ApiUtils.copy(result, it)

}
