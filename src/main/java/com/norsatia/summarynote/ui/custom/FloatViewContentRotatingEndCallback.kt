/*
 * A function object that forwards a finished upright rotation to FloatView.onContentRotatingEnd.
 */
package com.norsatia.summarynote.ui.custom

import com.yoline.autouprightrotating.rotation.UprightRotation

internal class FloatViewContentRotatingEndCallback(private val floatView: FloatView) :
    (UprightRotation) -> Unit {
    override fun invoke(rotation: UprightRotation) {
        floatView.onContentRotatingEnd(rotation)
    }
}
