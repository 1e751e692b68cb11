/*
 * Exposes originMaxTextLen from Configs as an int field whose default comes from the caller's
 * defValue.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs

class RewritingMaxLenField(sp: SharedPreferences, spKey: String, defValue: Int):
    ConfigsIntField(sp, spKey, defValue) {
    override fun obtainValue(configs: Configs): Int = configs.originMaxTextLen
}
