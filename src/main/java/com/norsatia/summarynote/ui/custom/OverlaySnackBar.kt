/*
 * Shows a message with confirm and cancel buttons as a floating window added straight to the
 * window manager, outside any activity layout. A bar is built with make, set up through chained
 * setters that each return the same instance, and put on screen with show. show passes the add or
 * update to SnackBarManager, and dismiss removes the window before notifying that manager. The
 * showing flag, shared by show and dismiss, keeps the view from being added twice or removed while
 * absent. The window params are built once in init, then changed by setTopMarginPercent and by
 * dragging.
 */
package com.norsatia.summarynote.ui.custom

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ViewSnackBarBinding
import com.norsatia.summarynote.helper.SnackBarManager
import com.norsatia.summarynote.helper.UIHelper
import kotlin.math.abs
import kotlin.math.roundToInt

class OverlaySnackBar private constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val wm: WindowManager by lazy { UIHelper.getAppWindowManager(context) }
    private val binding = ViewSnackBarBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * Assigned in initLayoutParams during init, so it is ready before any setter, show or touch
     * event reads it.
     */
    private lateinit var params: WindowManager.LayoutParams
    private var showing = false
    private var xOnTouchDown = 0f
    private var yOnTouchDown = 0f
    private var offsetXOnTouch = 0f
    private var offsetYOnTouch = 0f

    init {
        setBackgroundResource(R.drawable.overlay_snack_bar_bg)
        setSnackBarBgColor(UIHelper.getBlackWithAlpha(DEFAULT_BG_ALPHA_PERCENT))
        initLayoutParams()
        // These default listeners only dismiss; setOnConfirm and setOnCancel replace them, so a
        // custom handler must call dismiss itself to close the bar.
        binding.tvConfirm.setOnClickListener { dismiss() }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    fun setSnackBarBgColor(@ColorInt color: Int) = apply {
        UIHelper.setBgColor(this, color)
    }

    fun setText(@StringRes textRes: Int) = apply {
        binding.tvMsg.setText(textRes)
    }

    fun setText(text: CharSequence?) = apply {
        binding.tvMsg.text = text
    }

    fun setTextColor(@ColorInt color: Int) = apply {
        binding.tvMsg.setTextColor(color)
    }

    fun setConfirmText(@StringRes btnTextRes: Int) = apply {
        binding.tvConfirm.setText(btnTextRes)
    }

    fun setConfirmText(btnText: CharSequence?) = apply {
        binding.tvConfirm.text = btnText
    }

    fun setConfirmColor(@ColorInt color: Int) = apply {
        binding.tvConfirm.setTextColor(color)
    }

    fun setOnConfirm(onConfirm: (OverlaySnackBar) -> Unit) = apply {
        binding.tvConfirm.setOnClickListener { onConfirm(this) }
    }

    fun setIsShowCancel(isShow: Boolean) = apply {
        binding.tvCancel.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setCancelText(@StringRes textRes: Int) = apply {
        binding.tvCancel.setText(textRes)
    }

    fun setCancelText(text: CharSequence) = apply {
        binding.tvCancel.text = text
    }

    fun setOnCancel(onCancel: (OverlaySnackBar) -> Unit) = apply {
        binding.tvCancel.setOnClickListener { onCancel(this) }
    }

    /**
     * verticalMargin is a fraction of the screen height, so 0.1f places the bar about a tenth of
     * the way down. Call before show, or call show again to apply the change.
     */
    fun setTopMarginPercent(percent: Float) = apply {
        params.gravity = Gravity.TOP
        params.verticalMargin = percent
    }

    /**
     * If the bar is already showing, the block only pushes the current params, so margin changes
     * made after the first show take effect.
     */
    fun show() {
        SnackBarManager.instance.show {
            if (showing) {
                wm.updateViewLayout(this, params)
            } else {
                wm.addView(this, params)
                showing = true
            }
        }
    }

    /**
     * The manager is notified even when this bar was never added, so dismiss is harmless to call
     * twice.
     */
    fun dismiss() {
        if (showing) {
            wm.removeView(this)
            showing = false
        }
        SnackBarManager.instance.dismiss()
    }

    /**
     * The width is a fixed share of the window width, so on a 1080 px window the bar is round(1080
     * × 0.75) = 810 px wide.
     */
    private fun initLayoutParams() {
        // Floating window that doesn't take focus and lets outside touches pass through
        params = WindowManager.LayoutParams(
            Math.round(UIHelper.getWmWidth(wm) * DEFAULT_SNACK_BAR_WIDTH_SCALE),
            WindowManager.LayoutParams.WRAP_CONTENT,
            UIHelper.floatType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSPARENT
        ).apply {
            gravity = Gravity.BOTTOM
            verticalMargin = DEFAULT_V_MARGIN_PERCENT
        }
    }

    // Drags the overlay with the finger; a release close to the press point counts as a click
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                xOnTouchDown = event.rawX
                yOnTouchDown = event.rawY
                // The offsets keep the point under the finger fixed while dragging. With bottom
                // gravity, params.y = 0 and rawY = 1800, offsetY = 0 − (−1 × 1800) = 1800. A move
                // to rawY = 1700 then gives y = −1700 + 1800 = 100, so the bar rises 100 px.
                offsetXOnTouch = (params.x - event.rawX)
                offsetYOnTouch = (params.y - yDirection() * event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                params.x = (event.rawX + offsetXOnTouch).roundToInt()
                params.y = (yDirection() * event.rawY + offsetYOnTouch).roundToInt()
                wm.updateViewLayout(this, params)
            }
            MotionEvent.ACTION_UP -> {
                // A release within 5 raw pixels of the press on both axes counts as a tap, not a
                // drag.
                if (abs(xOnTouchDown - event.rawX) <= 5f && abs(yOnTouchDown - event.rawY) <= 5f) {
                    performClick()
                }
            }
            else -> {
                // Other actions, such as cancel, get the default view handling.
                return super.onTouchEvent(event)
            }
        }
        // Returning true on down claims the gesture, so the later move and up events reach this
        // view.
        return true
    }

    // With bottom gravity the y offset grows upwards, opposite to screen coordinates
    private fun yDirection(): Int =
        if ((params.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) -1 else 1

    companion object {
        const val DEFAULT_SNACK_BAR_WIDTH_SCALE = 0.75f
        const val DEFAULT_BG_ALPHA_PERCENT = 0.9f
        const val DEFAULT_V_MARGIN_PERCENT = 0.02f

        fun make(context: Context, @StringRes textRes: Int): OverlaySnackBar {
            return make(context, context.resources.getString(textRes))
        }

        fun make(context: Context, text: CharSequence?): OverlaySnackBar {
            return OverlaySnackBar(context, null).setText(text)
        }
    }
}
