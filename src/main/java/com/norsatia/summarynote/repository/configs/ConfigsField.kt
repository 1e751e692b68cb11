/*
 * Holds one config value in LiveData: subclasses read it from Configs and persist it, and
 * loadConfigs publishes what they return.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.norsatia.summarynote.entity.Configs

abstract class ConfigsField<T>(val sp: SharedPreferences, val spKey: String, initValue: T?) {

    private val _liveDataObj: MutableLiveData<T> = MutableLiveData(initValue)
    fun getLiveDataObj(): LiveData<T> = _liveDataObj

    fun loadConfigs(configs: Configs) {
        // Setting value directly requires the main thread; subclass persistence runs first, inside
        // loadConfigsForSp.
        _liveDataObj.value = loadConfigsForSp(configs)
    }

    abstract fun loadConfigsForSp(configs: Configs): T?
}
