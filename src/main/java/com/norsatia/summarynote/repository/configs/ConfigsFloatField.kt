/*
 * Seeds LiveData with the stored float, or defValue when missing, and on load saves the Configs
 * value under spKey.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

abstract class ConfigsFloatField(sp: SharedPreferences, spKey: String, defValue: Float) :
    ConfigsField<Float>(sp, spKey, sp.getFloat(spKey, defValue)) {

    override fun loadConfigsForSp(configs: Configs): Float {
        val value = obtainValue(configs)
        // apply commits in the background.
        sp.edit().putFloat(spKey, value).apply()
        return value
    }

    abstract fun obtainValue(configs: Configs): Float
}
