package com.norsatia.summarynote.ui.custom

import com.yoline.autouprightrotating.rotation.UprightRotation

internal class FloatViewClosure17x1(private val floatView: FloatView) :
    (UprightRotation) -> Unit {
    override fun invoke(rotation: UprightRotation) {
        floatView.onContentRotatingEnd(rotation)
    }
}
