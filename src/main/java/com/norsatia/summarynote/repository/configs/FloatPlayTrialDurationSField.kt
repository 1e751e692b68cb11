/*
 * Exposes floatPlayTrialDurationS from Configs as a nullable int field, passing null to the base
 * as its default.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs

class FloatPlayTrialDurationSField(sp: SharedPreferences, spKey: String)
    : ConfigsIntNullableField(sp, spKey, null) {
    override fun obtainValue(configs: Configs): Int? = configs.floatPlayTrialDurationS
}
