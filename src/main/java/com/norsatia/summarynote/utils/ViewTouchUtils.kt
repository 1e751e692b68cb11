/*
 * Makes the receiver view draggable by following the finger, and turns a touch that barely moves
 * into a click. The listener is set on targetTouched, but the receiver is what moves, so a small
 * handle can drag a larger view. The anonymous listener's fields carry the down position and grab
 * offset from ACTION_DOWN into the later MOVE and UP events of the same gesture.
 */
package com.norsatia.summarynote.utils

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

object ViewTouchUtils {

    fun View.moveOnTouch(targetTouched: View = this) {
        targetTouched.setOnTouchListener(object : View.OnTouchListener {
            var offsetX = 0f
            var offsetY = 0f
            var xOnDown = 0f
            var yOnDown = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        xOnDown = event.rawX
                        yOnDown = event.rawY
                        // The offset keeps the grab point fixed. If the view's x is 100 and rawX
                        // is 130, the offset is -30, so when the finger reaches rawX 200 the view
                        // moves to x 170.
                        offsetX = x - event.rawX
                        offsetY = y - event.rawY
                        return true
                    }
                    // Because DOWN returns true, the listener consumes the gesture and the view's
                    // own click handling does not run, so the performClick below is the only way a
                    // click fires.
                    MotionEvent.ACTION_UP -> {
                        val xOnUp = event.rawX
                        val yOnUp = event.rawY
                        // Barely moved between down and up: treat it as a click
                        if (abs(xOnDown - xOnUp) <= 5f && abs(yOnDown - yOnUp) <= 5f) v.performClick()
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A zero duration makes the animator place the view immediately at the
                        // absolute x and y on every move event.
                        animate()
                            .x(event.rawX + offsetX)
                            .y(event.rawY + offsetY)
                            .setDuration(0)
                            .start()
                        return true
                    }
                    else -> {}
                }
                // event.action is not masked, so CANCEL and multi-pointer actions fall through to
                // this branch and leave the stored state unchanged.
                return false
            }
        })
    }

}
