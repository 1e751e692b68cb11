// Stand-in for com.yoline.autouprightrotating.rotation.UprightRotationCalculator (library not served):
// while enabled, follows the device orientation sensor and, once the device has settled in a new position,
// reports the rotation that keeps the content of the view upright. Written from the app's callers.
package com.yoline.autouprightrotating.rotation

import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import com.yoline.autouprightrotating.UprightRotatingView

class UprightRotationCalculator<V : UprightRotatingView>(
    context: Context,
    private val rotatingView: V,
    private val calculatorEndListener: (V, UprightRotation) -> Unit
) {

    /** Whether the calculator is following the sensor */
    var isEnable = false
        private set

    private val handler = Handler(Looper.getMainLooper())

    private var pendingRotation: UprightRotation? = null

    private val reportPending = Runnable {
        val rotation = pendingRotation ?: return@Runnable
        pendingRotation = null
        if (isEnable && rotation != rotatingView.childRotation) {
            calculatorEndListener(rotatingView, rotation)
        }
    }

    private val orientationListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            onDeviceOrientation(orientation)
        }
    }

    fun start() {
        if (isEnable) return
        isEnable = true
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    fun stop() {
        isEnable = false
        orientationListener.disable()
        handler.removeCallbacks(reportPending)
        pendingRotation = null
    }

    private fun onDeviceOrientation(orientation: Int) {
        // the device is turned clockwise by orientation degrees; the display already turns its drawing by
        // its own rotation, the child has to turn by the rest
        val displayDegrees = UprightRotation.displayRotation(rotatingView)?.degrees ?: 0
        val rotation = UprightRotation.ofDegrees(360 - orientation - displayDegrees)
        if (rotation == pendingRotation) return
        handler.removeCallbacks(reportPending)
        pendingRotation = rotation
        handler.postDelayed(reportPending, SETTLE_DELAY_MS)
    }

    companion object {
        private const val SETTLE_DELAY_MS = 500L
    }
}
