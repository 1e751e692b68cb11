/*
 * Exposes maxFloatPlayDurationS from Configs as a nullable int field, passing 0 rather than null
 * as default.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs

class MaxFloatPlayDurationSField(sp: SharedPreferences, spKey: String):
    ConfigsIntNullableField(sp, spKey, 0) {
    override fun obtainValue(configs: Configs): Int? = configs.maxFloatPlayDurationS
}
