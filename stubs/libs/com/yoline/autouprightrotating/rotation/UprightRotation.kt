// Stand-in for com.yoline.autouprightrotating.rotation.UprightRotation (library not served):
// a rotation by a multiple of 90 degrees (clockwise degrees, like View.rotation), written from the app's callers.
package com.yoline.autouprightrotating.rotation

import android.view.Surface
import android.view.View

enum class UprightRotation(val degrees: Int) {
    ROTATION_0(0), ROTATION_CW_90(90), ROTATION_180(180), ROTATION_CCW_90(270);

    /** Turned a quarter: width and height swap */
    val is90: Boolean
        get() = degrees % 180 != 0

    /** This rotation followed by [other] */
    operator fun plus(other: UprightRotation): UprightRotation = ofDegrees(degrees + other.degrees)

    companion object {

        fun ofDegrees(degrees: Int): UprightRotation {
            val d = ((degrees % 360) + 360) % 360
            return values().minByOrNull { minOf(Math.abs(it.degrees - d), 360 - Math.abs(it.degrees - d)) }!!
        }

        /** Rotation of the display that shows [view], null when the view is not attached to a display */
        fun displayRotation(view: View): UprightRotation? {
            val display = view.display ?: return null
            return when (display.rotation) {
                Surface.ROTATION_90 -> ROTATION_CW_90
                Surface.ROTATION_180 -> ROTATION_180
                Surface.ROTATION_270 -> ROTATION_CCW_90
                else -> ROTATION_0
            }
        }
    }
}
