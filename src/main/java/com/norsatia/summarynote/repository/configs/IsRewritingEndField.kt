/*
 * Exposes isRewritingEnd from Configs as a boolean field whose default comes from the caller's
 * defValue.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs

class IsRewritingEndField(sp: SharedPreferences, spKey: String, defValue: Boolean):
    ConfigsBoolField(sp, spKey, defValue) {
    override fun obtainValue(configs: Configs): Boolean = configs.isRewritingEnd
}
