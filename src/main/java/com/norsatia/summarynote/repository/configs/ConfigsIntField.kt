/*
 * The LiveData starts at the stored int, or defValue if the key is missing; loading saves and
 * returns the Configs value.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

abstract class ConfigsIntField(sp: SharedPreferences, spKey: String, defValue: Int) :
    ConfigsField<Int>(sp, spKey, sp.getInt(spKey, defValue)) {

    override fun loadConfigsForSp(configs: Configs): Int {
        val integer = obtainValue(configs)
        sp.edit().putInt(spKey, integer).apply()
        return integer
    }

    abstract fun obtainValue(configs: Configs): Int
}
