/*
 * Coil target that places loaded drawables on an ImageView's background rather than its image,
 * stopping any animated old background and starting an animated new one.
 */
package com.norsatia.summarynote.helper.coil

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import coil.target.ImageViewTarget

class ImageViewBgTarget(view: ImageView): ImageViewTarget(view) {
    override fun setDrawable(drawable: Drawable?) {
        if (view.background is Animatable) (view.background as Animatable).stop()
        view.background = drawable
        updateAnimation()
        (drawable as? Animatable)?.start()
    }
}
