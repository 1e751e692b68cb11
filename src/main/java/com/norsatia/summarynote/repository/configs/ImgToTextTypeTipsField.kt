/*
 * Keeps the imgToTextTypeTips string map, read from JSON under spKey when built and re-stored each
 * time Configs supplies a non-null map.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsatia.summarynote.entity.Configs

class ImgToTextTypeTipsField(sp: SharedPreferences, spKey: String):
    ConfigsField<Map<String, String>>(sp, spKey,
        sp.getString(spKey, null)?.let {
            Gson().fromJson(it, object: TypeToken<Map<String, String>>(){}.type)
        }
    ) {
    override fun loadConfigsForSp(configs: Configs): Map<String, String>? =
        configs.imgToTextTypeTips?.also {
            // apply() writes asynchronously, without blocking the caller.
            sp.edit().putString(spKey, Gson().toJson(it)).apply()
        }
}
