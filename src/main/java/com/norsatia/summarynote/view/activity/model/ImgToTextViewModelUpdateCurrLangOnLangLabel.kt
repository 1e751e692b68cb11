/*
 * Adapts a no-argument updater into a listener for language-label changes; the new label is
 * ignored.
 */
package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelUpdateCurrLangOnLangLabel(
    private val updateCurrLang: () -> Unit
) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        updateCurrLang()
    }
}
