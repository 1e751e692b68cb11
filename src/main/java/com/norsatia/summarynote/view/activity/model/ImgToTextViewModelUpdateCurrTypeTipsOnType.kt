/*
 * Adapts a no-argument updater into a listener for type changes; the new type value is ignored.
 */
package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelUpdateCurrTypeTipsOnType(
    private val updateCurrTypeTips: () -> Unit
) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        updateCurrTypeTips()
    }
}
