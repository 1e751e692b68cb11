/*
 * Room converters that store a RectF as Gson JSON of its left, top, right and bottom fields and
 * rebuild it from that text.
 */
package com.norsatia.summarynote.roomdb.typeConverter

import android.graphics.RectF

import androidx.room.TypeConverter

import com.google.gson.Gson

class RectFConverter {
    @TypeConverter
    fun rectFToStr(rect: RectF?): String? {
        return Gson().toJson(rect)
    }

    @TypeConverter
    fun strToRectF(rect: String?): RectF? {
        return Gson().fromJson(rect, RectF::class.java)
    }
}
