/*
 * Exposes imgToTextIsUseUrl from Configs as a boolean field, passing false as the default value.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs

class ImgToTextIsUseUrlField(sp: SharedPreferences, spKey: String):
    ConfigsBoolField(sp, spKey, false) {
    override fun obtainValue(configs: Configs): Boolean = configs.imgToTextIsUseUrl
}
