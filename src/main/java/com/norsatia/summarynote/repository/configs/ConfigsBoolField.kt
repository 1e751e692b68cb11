/*
 * Persists a Boolean taken from Configs to SharedPreferences and exposes it as LiveData seeded
 * from the stored value.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

abstract class ConfigsBoolField(sp: SharedPreferences, spKey: String, defValue: Boolean) :
    ConfigsField<Boolean>(sp, spKey, sp.getBoolean(spKey, defValue)) {

    override fun loadConfigsForSp(configs: Configs): Boolean {
        val value = obtainValue(configs)
        // apply writes in the background, so the LiveData can update before the disk write
        // finishes.
        sp.edit().putBoolean(spKey, value).apply()
        return value
    }

    abstract fun obtainValue(configs: Configs): Boolean
}
