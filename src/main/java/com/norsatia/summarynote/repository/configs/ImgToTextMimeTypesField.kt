/*
 * Keeps the imgToTextMimeTypes map of string lists, loading the JSON cached under spKey at
 * construction and overwriting that cache whenever loadConfigsForSp gets a non-null map.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.helper.LogHelper

class ImgToTextMimeTypesField(sp: SharedPreferences, spKey: String):
    ConfigsField<Map<String, ArrayList<String>>>(sp, spKey,
        sp.getString(spKey, null)?.let {
            /**
             * Logs the raw cached JSON before parsing; nothing is logged when spKey is absent.
             */
            LogHelper.myInfoLog("mimeTypesStr=$it")
            Gson().fromJson(it, object: TypeToken<Map<String, ArrayList<String>>>(){}.type)
        }
    ) {
    override fun loadConfigsForSp(configs: Configs): Map<String, ArrayList<String>>? =
        configs.imgToTextMimeTypes?.also {
            sp.edit().putString(spKey, Gson().toJson(it)).apply()
        }
}
