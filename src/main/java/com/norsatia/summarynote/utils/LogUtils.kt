/*
 * Logging extension functions for strings and throwables, with the tag defaulting to TAG.
 */
package com.norsatia.summarynote.utils

object LogUtils {

    private const val TAG = "devlog"

    fun String.infoLog(tag: String = TAG) {
    }

    fun Throwable.log(tag: String = TAG) {
    }
}
