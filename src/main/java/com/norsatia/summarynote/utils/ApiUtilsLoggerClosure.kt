/*
 * Sends each request log message to the info log under the retrofit-request tag.
 */
package com.norsatia.summarynote.utils

import com.norsatia.summarynote.helper.LogHelper

internal object ApiUtilsLoggerClosure : (String) -> Unit {
    override fun invoke(message: String) = LogHelper.myInfoLog("retrofit-request", message)
}
