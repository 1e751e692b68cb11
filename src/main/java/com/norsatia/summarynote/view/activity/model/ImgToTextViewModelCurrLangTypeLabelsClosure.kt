/*
 * Returns the keys of the info's types map as an array, or an empty array when the info or its
 * types map is null.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.entity.Configs

internal object ImgToTextViewModelCurrLangTypeLabelsClosure : (Configs.ImgToTextLangTypesInfo?) -> Array<String> {

    override fun invoke(p1: Configs.ImgToTextLangTypesInfo?): Array<String> {
        return p1?.types?.keys?.toTypedArray() ?: emptyArray()
    }
}
