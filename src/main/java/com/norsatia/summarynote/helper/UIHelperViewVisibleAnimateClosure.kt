/*
 * An animator listener that, when its animation ends, clears the view's animation and then shows
 * the view or hides it.
 */
package com.norsatia.summarynote.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class UIHelperViewVisibleAnimateClosure internal constructor(
    private val view: View,
    private val visible: Boolean
) : AnimatorListenerAdapter()  {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.clearAnimation()
        // GONE frees the view's layout space, unlike INVISIBLE.
        view.visibility =
            if (visible) View.VISIBLE
            else View.GONE
    }
}
