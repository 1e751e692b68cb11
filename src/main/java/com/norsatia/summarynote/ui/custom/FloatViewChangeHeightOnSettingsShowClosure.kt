/*
 * A global-layout listener that runs once after the settings panel lays out. When the panel is
 * visible and its measured height exceeds its laid-out height, it moves the float window up by
 * that difference. If the window's Y goes below zero, it shrinks the content by the overflow.
 */
package com.norsatia.summarynote.ui.custom

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.norsatia.summarynote.helper.LogHelper

class FloatViewChangeHeightOnSettingsShowClosure internal constructor(private val clSetting: ConstraintLayout,
                                      private val floatView: FloatView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        LogHelper.myInfoLog(TAG, "setting.onGlobalLayout")
        val mHeight = clSetting.measuredHeight
        val height = clSetting.height
        LogHelper.myInfoLog("mHeight=$mHeight height=$height visible=${clSetting.visibility == View.VISIBLE}")
        // Removed before the checks, so every early return still leaves it unregistered.
        clSetting.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (mHeight <= 0 || clSetting.visibility != View.VISIBLE) return
        val heightDiff = mHeight - height
        if (heightDiff <= 0) return
        var currY = floatView.floatViewListener.currFVParamsY

        // Example: currY 100 and heightDiff 150 give Y -50, and the content then shrinks by 50.
        // With currY 0 nothing moves and nothing shrinks.
        if (currY > 0) {
            currY -= heightDiff
            floatView.floatViewListener.setFVParamXY(floatView.floatViewListener.currFVParamsX, currY)
        }

        if (currY < 0) {
            val chY = -currY
            val curHeight = floatView.binding.urvFloatContent.height
            val newHeight = curHeight - chY
            floatView.floatTAndSManager.changeContentHeightForCurr(newHeight)
        }
    }

    companion object {
        private const val TAG = "FloatView"
    }

}
