/*
 * Stores an object from Configs as a Gson JSON string and exposes it as LiveData.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.google.gson.Gson
import com.norsatia.summarynote.entity.Configs

/**
 * The initial value is null when the key is absent; otherwise the saved JSON is parsed into clazz.
 */
abstract class ConfigsClassField<T>(
    sp: SharedPreferences,
    spKey: String,
    clazz: Class<T>
) : ConfigsField<T>(sp, spKey, sp.getString(spKey, null)?.let { Gson().fromJson(it, clazz) }) {

    override fun loadConfigsForSp(configs: Configs): T? {
        val o = obtainValue(configs)
        sp.edit().putString(spKey, Gson().toJson(o)).apply()
        return o
    }

    abstract fun obtainValue(configs: Configs): T?
}
