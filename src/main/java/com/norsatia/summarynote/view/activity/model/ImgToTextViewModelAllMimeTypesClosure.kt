/*
 * Flattens every value list of a nullable map into one string array, in the map's value order; a
 * null map gives an empty array.
 */
package com.norsatia.summarynote.view.activity.model

internal object ImgToTextViewModelAllMimeTypesClosure : (Map<String, ArrayList<String>>?) -> Array<String> {

    override fun invoke(p1: Map<String, ArrayList<String>>?): Array<String> {
        val result = ArrayList<String>()
        p1?.values?.forEach { types ->
            result.addAll(types)
        }
        return result.toTypedArray()
    }
}
