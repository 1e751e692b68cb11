/*
 * Holds the needVip map of string to boolean, taking its first value from JSON cached under spKey.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsatia.summarynote.entity.Configs

class NeedVipField(sp: SharedPreferences, spKey: String):
    ConfigsField<Map<String, Boolean>>(sp, spKey,
        sp.getString(spKey, null)?.let {
            Gson().fromJson(it, object: TypeToken<Map<String, Boolean>>() {}.type)
        }
    ) {
    // Returns configs.needVip as is and writes nothing back to sp.
    override fun loadConfigsForSp(configs: Configs): Map<String, Boolean>? =
        configs.needVip
}
