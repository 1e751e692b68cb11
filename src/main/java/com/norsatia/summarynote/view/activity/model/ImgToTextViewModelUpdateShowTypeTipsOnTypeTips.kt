/*
 * Adapts a no-argument updater into a listener for type-tips text changes; the new text is
 * ignored.
 */
package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelUpdateShowTypeTipsOnTypeTips(
    private val updateShowTypeTips: () -> Unit
) : (CharSequence?) -> Unit {

    override fun invoke(p1: CharSequence?) {
        updateShowTypeTips()
    }
}
