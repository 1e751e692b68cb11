/*
 * Typed wrapper for ImgToText responses that forwards each field to ResponseResult unchanged, with
 * ImgToTextRespData as the payload.
 */
package com.norsatia.summarynote.api.result

import com.norsatia.summarynote.api.ResponseResult
import com.norsatia.summarynote.api.data.ImgToTextRespData

/**
 * Left at its defaults, it holds code -2 and null data.
 */
class ImgToTextResult(
    code: Int = -2,
    msg: String = "",
    devMsg: MutableMap<String, String>? = null,
    logId: String? = null,
    data: ImgToTextRespData? = null,
    exception: Exception? = null,
) : ResponseResult<ImgToTextRespData>(code, msg, devMsg, logId, data, exception)
