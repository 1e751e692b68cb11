/*
 * Stores a String configuration field, starting from the saved preference value or null.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

abstract class ConfigsStrField(
    sp: SharedPreferences,
    spKey: String,
): ConfigsField<String>(sp, spKey, sp.getString(spKey, null)) {
    abstract fun obtainValue(configs: Configs): String?

    override fun loadConfigsForSp(configs: Configs): String? =
        obtainValue(configs).run {
            // A null value removes the key, and apply saves asynchronously.
            sp.edit().putString(spKey, this).apply()
            this
        }
}
