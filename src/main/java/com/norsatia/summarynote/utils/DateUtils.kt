/*
 * Turns a past epoch time in seconds into a relative label; for example, 7200 seconds ago gives 2
 * with an hour suffix.
 */
package com.norsatia.summarynote.utils

object DateUtils {

    fun Long.getTimeToStrForNow(): String? {
        val l = System.currentTimeMillis() / 1000 - this
        return when {
            l in -60..59 -> "刚刚"
            l in 60..3599 -> "${l / 60}分钟前"
            l in 3600..86399 -> "${l / 3600}小时前"
            l in 86400..Long.MAX_VALUE -> "${l / 3600 / 24}天前"
            else -> null
        }
    }
}
