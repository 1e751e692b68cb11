/*
 * Typed wrapper for ToTextArticle responses whose payload is a plain String rather than a data
 * class.
 */
package com.norsatia.summarynote.api.result

import com.norsatia.summarynote.api.ResponseResult

/**
 * Defaults give code -2 and a null string.
 */
class ToTextArticleResult(
    code: Int = -2,
    msg: String = "",
    devMsg: MutableMap<String, String>? = null,
    logId: String? = null,
    data: String? = null,
    exception: Exception? = null,
) : ResponseResult<String>(code, msg, devMsg, logId, data, exception)
