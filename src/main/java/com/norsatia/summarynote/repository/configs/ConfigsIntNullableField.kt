/*
 * Handles an Int that may be unset: a null from Configs removes the key instead of writing it.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

abstract class ConfigsIntNullableField(sp: SharedPreferences, spKey: String, defValue: Int?) :
    ConfigsField<Int>(sp, spKey, defValue?.let { sp.getInt(spKey, it) }) {

    override fun loadConfigsForSp(configs: Configs): Int? {
        val integer = obtainValue(configs)
        if (integer == null) {
            sp.edit().remove(spKey).apply()
        } else {
            sp.edit().putInt(spKey, integer).apply()
        }
        return integer
    }

    abstract fun obtainValue(configs: Configs): Int?
}
