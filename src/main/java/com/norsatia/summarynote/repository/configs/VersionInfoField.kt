/*
 * Binds a ConfigsClassField of type VersionInfo to a SharedPreferences key and takes its value
 * from the versionInfo of a Configs object.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.VersionInfo

class VersionInfoField(sp: SharedPreferences, spKey: String)
    : ConfigsClassField<VersionInfo>(sp, spKey, VersionInfo::class.java) {
    override fun obtainValue(configs: Configs): VersionInfo? {
        return configs.versionInfo
    }
}
