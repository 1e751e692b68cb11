/*
 * Adapts a no-argument updater into a listener for type-error changes; the error text is ignored.
 */
package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelUpdateShowTypeTipsOnTypeErr(
    private val updateShowTypeTips: () -> Unit
) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        updateShowTypeTips()
    }
}
