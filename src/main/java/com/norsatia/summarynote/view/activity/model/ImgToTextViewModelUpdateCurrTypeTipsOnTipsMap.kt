/*
 * Adapts a no-argument updater into a listener for tips-map changes; the new map itself is
 * ignored.
 */
package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelUpdateCurrTypeTipsOnTipsMap(
    private val updateCurrTypeTips: () -> Unit
) : (Map<String, String>?) -> Unit {

    override fun invoke(p1: Map<String, String>?) {
        updateCurrTypeTips()
    }
}
