/*
 * Typed wrapper for CreateWxOrder responses that passes all six fields straight to ResponseResult,
 * with CreateWxOrderRespData as the payload type.
 */
package com.norsatia.summarynote.api.result

import com.norsatia.summarynote.api.ResponseResult
import com.norsatia.summarynote.api.data.CreateWxOrderRespData

/**
 * Built with no arguments, it holds code -2, an empty msg and null data and exception.
 */
class CreateWxOrderResult(
    code: Int = -2,
    msg: String = "",
    devMsg: MutableMap<String, String>? = null,
    logId: String? = null,
    data: CreateWxOrderRespData? = null,
    exception: Exception? = null,
) : ResponseResult<CreateWxOrderRespData>(code, msg, devMsg, logId, data, exception)
