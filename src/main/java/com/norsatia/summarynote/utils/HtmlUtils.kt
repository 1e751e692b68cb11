/*
 * Escapes HTML special characters first, so the break tags added for newlines stay unescaped.
 */
package com.norsatia.summarynote.utils

import android.text.TextUtils

object HtmlUtils {

    fun String.toHtmlText(): String {
        return TextUtils.htmlEncode(this).replace("\n", "<br/>")
    }
}
