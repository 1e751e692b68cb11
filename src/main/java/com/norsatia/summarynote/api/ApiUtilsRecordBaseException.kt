/*
 * Marks the held result as failed by setting CODE_EXCEPTION and storing the exception, then
 * returns that same mutated instance.
 */
package com.norsatia.summarynote.api

internal class ApiUtilsRecordBaseException(private val result: ResponseResult<*>) : (Exception) -> ResponseResult<*> {

    override fun invoke(it: Exception): ResponseResult<*> {
        result.code = ResponseResult.CODE_EXCEPTION
        result.exception = it
        return result
    }

}
