/*
 * Binds a ConfigsClassField of type WxInfo to a SharedPreferences key and takes its value from
 * Configs.wxInfo, which may be null.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.WxInfo

class WxInfoField(sp: SharedPreferences, spKey: String)
    : ConfigsClassField<WxInfo>(sp, spKey, WxInfo::class.java) {
    override fun obtainValue(configs: Configs): WxInfo? {
        return configs.wxInfo
    }
}
