/*
 * Takes a response result, ignores it and returns Unit.
 */
package com.norsatia.summarynote.utils

import com.norsatia.summarynote.api.ResponseResult

internal object ApiUtilsShowRespErrUIClosure3 : (ResponseResult<*>) -> Unit {
    override fun invoke(result: ResponseResult<*>) = Unit
}
