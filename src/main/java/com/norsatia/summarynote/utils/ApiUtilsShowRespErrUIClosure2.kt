/*
 * Takes a text and a nullable response result, ignores both and returns Unit.
 */
package com.norsatia.summarynote.utils

import com.norsatia.summarynote.api.ResponseResult

internal object ApiUtilsShowRespErrUIClosure2 : (String, ResponseResult<*>?) -> Unit {
    override fun invoke(text: String, result: ResponseResult<*>?) = Unit
}
