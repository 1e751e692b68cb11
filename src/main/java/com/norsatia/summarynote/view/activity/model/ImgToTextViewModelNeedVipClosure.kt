/*
 * Returns true only when the map maps "imgToText" to true; a null map, a missing key or false all
 * give false.
 */
package com.norsatia.summarynote.view.activity.model

internal object ImgToTextViewModelNeedVipClosure : (Map<String, Boolean>?) -> Boolean {

    override fun invoke(p1: Map<String, Boolean>?): Boolean {
        return p1?.get("imgToText") == true
    }
}
