/*
 * Collects the map's keys, in iteration order, into an array; a null map yields an empty one.
 */
package com.norsatia.summarynote.view.activity.model

internal object ImgToTextViewModelToTextTypeLabelsClosure : (Map<String, String>?) -> Array<String> {
    override fun invoke(types: Map<String, String>?): Array<String> = types?.keys?.toTypedArray() ?: emptyArray()
}
