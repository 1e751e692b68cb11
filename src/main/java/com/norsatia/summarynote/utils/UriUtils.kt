/*
 * Reports whether a Uri uses the content scheme; a null scheme yields false.
 */
package com.norsatia.summarynote.utils

import android.content.ContentResolver
import android.net.Uri

object UriUtils {
    fun Uri.isContentScheme() = scheme == ContentResolver.SCHEME_CONTENT
}
