// Stand-in for com.yoline.autouprightrotating.UprightRotatingView (library not served): a container that
// turns its (single) child by multiples of 90 degrees, giving it swapped width/height when turned a quarter.
// Written from the app's callers (ui/custom/FloatView*).
package com.yoline.autouprightrotating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yoline.autouprightrotating.rotation.UprightRotation

open class UprightRotatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Rotation of the child */
    var childRotation: UprightRotation = UprightRotation.ROTATION_0
        private set

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /** Turns the child by [rotation] from where it is now */
    fun childRotationBy(rotation: UprightRotation, onEnd: ((UprightRotation) -> Unit)? = null) {
        childRotationTo(childRotation + rotation, onEnd)
    }

    /** Turns the child to [rotation]; [onEnd] gets the rotation reached */
    fun childRotationTo(rotation: UprightRotation, onEnd: ((UprightRotation) -> Unit)? = null) {
        val view = child
        if (view == null || rotation == childRotation) {
            childRotation = rotation
            onEnd?.invoke(rotation)
            return
        }
        val from = childRotation.degrees.toFloat()
        var to = rotation.degrees.toFloat()
        // shortest way round
        if (to - from > 180) to -= 360f
        if (from - to > 180) to += 360f
        childRotation = rotation
        requestLayout()
        view.animate().cancel()
        view.rotation = from
        view.animate().rotation(to).setDuration(ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    view.rotation = rotation.degrees.toFloat()
                    onEnd?.invoke(rotation)
                }
            }).start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!childRotation.is90) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
        val innerW = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        val innerH = (height - paddingTop - paddingBottom).coerceAtLeast(0)
        child?.measure(
            MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val view = child
        if (view == null || !childRotation.is90) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        val cx = paddingLeft + (right - left - paddingLeft - paddingRight) / 2
        val cy = paddingTop + (bottom - top - paddingTop - paddingBottom) / 2
        val w = view.measuredWidth
        val h = view.measuredHeight
        view.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h)
    }

    companion object {
        private const val ANIM_DURATION = 300L
    }
}
