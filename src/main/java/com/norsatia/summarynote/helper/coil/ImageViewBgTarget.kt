package com.norsatia.summarynote.helper.coil

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import coil.target.ImageViewTarget

class ImageViewBgTarget(view: ImageView): ImageViewTarget(view) {
    override fun setDrawable(drawable: Drawable?) {
        if (view.drawable is Animatable) (view.drawable as Animatable).stop()
        view.background = drawable
        updateAnimation()
    }
}
