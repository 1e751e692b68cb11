/*
 * Exposes imgToTextMaxSizeKIB from Configs as an int field, with -1 passed as its default value.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences
import com.norsatia.summarynote.entity.Configs

class ImgToTextMaxSizeKIBField(sp: SharedPreferences, spKey: String):
    ConfigsIntField(sp, spKey, -1) {
    override fun obtainValue(configs: Configs): Int = configs.imgToTextMaxSizeKIB
}
