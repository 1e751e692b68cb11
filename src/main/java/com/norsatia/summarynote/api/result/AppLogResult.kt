/*
 * Typed wrapper for app log responses that hands every field unchanged to ResponseResult, with
 * AppLogRespData as the payload type.
 */
package com.norsatia.summarynote.api.result

import com.norsatia.summarynote.api.ResponseResult
import com.norsatia.summarynote.api.data.AppLogRespData

/**
 * Every argument has a default, so a bare instance carries code -2, an empty msg and null data.
 */
class AppLogResult(
    code: Int = -2,
    msg: String = "",
    devMsg: MutableMap<String, String>? = null,
    logId: String? = null,
    data: AppLogRespData? = null,
    exception: Exception? = null,
) :
    ResponseResult<AppLogRespData>(code, msg, devMsg, logId, data, exception)
