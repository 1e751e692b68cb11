/*
 * Room converters that store a string-keyed map as Gson JSON text and read it back; numbers come
 * back as Double, since Gson decodes untyped values that way.
 */
package com.norsatia.summarynote.roomdb.typeConverter

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MapConverter {
    @TypeConverter
    fun mapToJson(map: Map<String, Any?>?): String? {
        val gson = Gson()
        return gson.toJson(map)
    }

    @TypeConverter
    fun jsonToMap(mapJson: String?): Map<String, Any?>? {
        val type = object : TypeToken<Map<String, Any>>() {
        }.type
        return Gson().fromJson(mapJson, type)
    }
}
