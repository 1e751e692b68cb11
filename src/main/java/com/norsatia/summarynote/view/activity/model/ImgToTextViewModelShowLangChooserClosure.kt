/*
 * True only when the language info and its types are both non-null and non-empty.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.entity.Configs

internal object ImgToTextViewModelShowLangChooserClosure : (Configs.ImgToTextLangTypesInfo?) -> Boolean {
    override fun invoke(info: Configs.ImgToTextLangTypesInfo?): Boolean = info?.types?.isNotEmpty() == true
}
