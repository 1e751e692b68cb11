/*
 * Typed wrapper for ToTextCreate responses that forwards each field to ResponseResult, with a
 * ToTextTask entity as its payload.
 */
package com.norsatia.summarynote.api.result

import com.norsatia.summarynote.api.ResponseResult
import com.norsatia.summarynote.entity.tables.ToTextTask

/**
 * Defaults give code -2 and null data.
 */
class ToTextCreateResult(
    code: Int = -2,
    msg: String = "",
    devMsg: MutableMap<String, String>? = null,
    logId: String? = null,
    data: ToTextTask? = null,
    exception: Exception? = null,
) :
    ResponseResult<ToTextTask>(code, msg, devMsg, logId, data, exception)
