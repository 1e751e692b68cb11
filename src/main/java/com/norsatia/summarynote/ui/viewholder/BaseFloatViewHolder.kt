/*
 * Contract for floating view holders: expose the root view and rotate it to or by an angle.
 */
package com.norsatia.summarynote.ui.viewholder

import android.view.View

abstract class BaseFloatViewHolder {
    abstract val floatView: View
    abstract fun rotateTo(angle: Float)
    abstract fun rotateBy(angle: Float)
}
