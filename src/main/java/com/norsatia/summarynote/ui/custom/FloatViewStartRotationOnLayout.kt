/*
 * Starts FloatView's rotation calculator on the first global layout, once the view has been
 * measured, then removes itself so it runs only once.
 */
package com.norsatia.summarynote.ui.custom

import android.view.ViewTreeObserver
import com.norsatia.summarynote.helper.LogHelper

class FloatViewStartRotationOnLayout internal constructor(private val floatView: FloatView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        LogHelper.myInfoLog(TAG, "onFloatViewGlobalLayout")
        floatView.rotationCalculator.start()
        floatView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        private const val TAG = "FloatView"
    }
}
