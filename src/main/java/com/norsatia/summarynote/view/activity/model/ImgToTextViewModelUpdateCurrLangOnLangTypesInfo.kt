/*
 * Adapts a no-argument updater into a listener for language-types info changes, so any new info,
 * including null, reruns it.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.entity.Configs

internal class ImgToTextViewModelUpdateCurrLangOnLangTypesInfo(
    private val updateCurrLang: () -> Unit
) : (Configs.ImgToTextLangTypesInfo?) -> Unit {

    override fun invoke(p1: Configs.ImgToTextLangTypesInfo?) {
        updateCurrLang()
    }
}
