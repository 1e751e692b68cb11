/*
 * Encodes a bitmap as PNG bytes in memory. PNG is lossless, so the quality value 100 does not
 * change the output.
 */
package com.norsatia.summarynote.helper

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * 位图工具
 */
object BitmapHelper {

    /**
     * 把位图压缩为 PNG 字节数组
     */
    @JvmStatic
    fun bitmapToByteArr(bitmap: Bitmap): ByteArray {
        ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            return out.toByteArray()
        }
    }
}
