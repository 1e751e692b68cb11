/*
 * Extension functions that map file extensions to MIME types through Android's MimeTypeMap and
 * format byte counts for display.
 */
package com.norsatia.summarynote.utils

import android.webkit.MimeTypeMap

import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

object FileUtils {

    fun Array<String>.toMimeTypes(): Array<String> {
        return this.map { ext -> ext.toMimeType() }.toTypedArray()
    }

    fun Array<String>.toMimeTypesOrNulls(): Array<String?> {
        return this.map { ext -> ext.toMimeTypeOrNull() }.toTypedArray()
    }

    fun String.toMimeType(): String {
        // Throws IllegalArgumentException when MimeTypeMap knows no type for the extension, so the
        // array form fails on the first unknown one.
        return this@toMimeType.toMimeTypeOrNull()
            ?: throw IllegalArgumentException("未找到对应扩展名的mime类型: $this")
    }

    fun String.toMimeTypeOrNull(): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(this@toMimeTypeOrNull)
    }

    /**
     * 将纯字节数量转换成易读的文件大小。
     *
     * @param si true使用1000，false使用1024。
     * @return 人类可读的文件大小字符串。
     */
    fun Long.readableFileSize(si: Boolean = false): String {
        if (this <= 0) return "0B"
        val unit = if (si) 1000.0 else 1024.0
        val units = arrayOf("B", if (si) "kB" else "KB", "MB", "GB", "TB", "PB", "EB")
        // The unit exponent is the floor of the log in base unit. For 1536 bytes with si false,
        // log10(1536)/log10(1024) is about 1.06, which gives index 1, size 1.5 and the result "1.5
        // KB".
        val index = log10(this.toDouble()).div(log10(unit)).toInt()
        val digitGroups = DecimalFormat("#,##0.#")
        val size = (this.toDouble() / unit.pow(index))
        return "${digitGroups.format(size)} ${units[index]}"
    }
}
