/*
 * Forwards each message it gets to LogHelper.myInfoLog under the fixed tag "retrofit-request".
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.helper.LogHelper

internal object ApiUtilsLoggerClosure : (String) -> Unit {

    override fun invoke(message: String) {
        LogHelper.myInfoLog("retrofit-request", message)
    }

}
