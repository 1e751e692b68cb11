/*
 * A String config field for a SharedPreferences key, which takes its value from
 * Configs.vipTipsTitle, and that value may be null.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import com.norsatia.summarynote.entity.Configs

class VipTipsTitleField(sp: SharedPreferences, spKey: String)
    : ConfigsStrField(sp, spKey) {
    override fun obtainValue(configs: Configs): String? {
        return configs.vipTipsTitle
    }
}
