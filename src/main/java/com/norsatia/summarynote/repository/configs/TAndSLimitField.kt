/*
 * Ties the tAndSLimit entry of Configs to a SharedPreferences key, giving the base field
 * TAndSLimit::class.java as its target type.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.TAndSLimit

class TAndSLimitField(sp: SharedPreferences, spKey: String):
    ConfigsClassField<TAndSLimit>(sp, spKey, TAndSLimit::class.java) {
    override fun obtainValue(configs: Configs): TAndSLimit? = configs.tAndSLimit
}
