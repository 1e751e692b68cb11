/*
 * A factory that builds the rotation calculator for urvFloatContent. When the calculator reports a
 * target rotation, the view rotates its child to it and then calls FloatView.onContentRotatingEnd.
 * Building the calculator does not start it; FloatViewStartRotationOnLayout calls start().
 * floatView.binding must already exist when invoke runs.
 */
package com.norsatia.summarynote.ui.custom

import android.content.Context
import com.norsatia.summarynote.helper.LogHelper
import com.yoline.autouprightrotating.UprightRotatingView
import com.yoline.autouprightrotating.rotation.UprightRotation
import com.yoline.autouprightrotating.rotation.UprightRotationCalculator

internal class FloatViewRotationCalculatorFactory(
    private val context: Context,
    private val floatView: FloatView
) : () -> UprightRotationCalculator<UprightRotatingView> {
    override fun invoke(): UprightRotationCalculator<UprightRotatingView> =
        UprightRotationCalculator(
            context, floatView.binding.urvFloatContent,
            calculatorEndListener = { rotatingView: UprightRotatingView, rotation: UprightRotation ->
                LogHelper.myInfoLog("FloatView", "on rotation start")
                rotatingView.childRotationTo(
                    rotation,
                    floatView::onContentRotatingEnd
                )
            })
}
