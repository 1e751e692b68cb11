/*
 * Keeps the imgToTextLangTypes map, seeding it from JSON cached under spKey and re-caching it each
 * time loadConfigsForSp gets a non-null map.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsatia.summarynote.entity.Configs

class ImgToTextLangTypesField(sp: SharedPreferences, spKey: String):
    ConfigsField<Map<String, Configs.ImgToTextLangTypesInfo>>(sp, spKey,
        sp.getString(spKey, null)?.let {
            /**
             * The anonymous TypeToken keeps the generic type, so Gson yields
             * ImgToTextLangTypesInfo values.
             */
            Gson().fromJson(it, object: TypeToken<Map<String, Configs.ImgToTextLangTypesInfo>>(){}.type)
        }
    ) {
    override fun loadConfigsForSp(configs: Configs): Map<String, Configs.ImgToTextLangTypesInfo>? =
        configs.imgToTextLangTypes?.also {
            sp.edit().putString(spKey, Gson().toJson(it)).apply()
        }
}
