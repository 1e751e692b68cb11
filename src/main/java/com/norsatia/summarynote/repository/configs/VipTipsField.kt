/*
 * A String config field for a SharedPreferences key, which takes its value from Configs.vipTips,
 * and that value may be null.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

class VipTipsField(sp: SharedPreferences, spKey: String)
    : ConfigsStrField(sp, spKey) {
    override fun obtainValue(configs: Configs): String? {
        return configs.vipTips
    }
}
