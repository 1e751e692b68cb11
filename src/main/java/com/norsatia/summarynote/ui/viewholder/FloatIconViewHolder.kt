/*
 * Makes the floating icon draggable and clickable. FloatIconVHListener owns the icon's window
 * coordinates: the drag helper reads the current x and y from it and writes each new position back
 * through setFIVParamXY. Clicks on the same image are forwarded separately through onClickIcon.
 * Rotation animates only the icon image, not the root view.
 */
package com.norsatia.summarynote.ui.viewholder

import android.view.View

import com.norsatia.summarynote.databinding.FloatViewIconBinding
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.OnDragViewListener

class FloatIconViewHolder(
    floatIcon: View,
    floatIconVHListener: FloatIconVHListener
): BaseFloatViewHolder() {

    /**
     * The implementer holds the real position, so this holder keeps no coordinates of its own.
     */
    interface FloatIconVHListener {
        val currFIVParamsX: Int
        val currFIVParamsY: Int
        fun setFIVParamXY(x: Int, y: Int)
        fun onClickIcon(v: View)
    }

    private var lastViewOrientation: Int = 0
    private val binding: FloatViewIconBinding =
        FloatViewIconBinding.bind(floatIcon)

    init {
        val iv = binding.ivFloatIcon
        // getCurrX and getCurrY give the drag helper its starting point, and onMove hands each new
        // position back to the listener.
        UIHelper.initDragView(iv, object : OnDragViewListener {
            override fun onMove(x: Int, y: Int) {
                floatIconVHListener.setFIVParamXY(x, y)
            }
            override fun getCurrX(): Int {
                return floatIconVHListener.currFIVParamsX
            }
            override fun getCurrY(): Int {
                return floatIconVHListener.currFIVParamsY
            }
        })
        binding.ivFloatIcon.setOnClickListener { v ->
            floatIconVHListener.onClickIcon(v)
        }
    }

    override val floatView: View
        get() = binding.root

    /**
     * Sets an absolute angle, so rotateTo(90) twice stays at 90 degrees. rotateBy(90) twice
     * reaches 180 degrees.
     */
    override fun rotateTo(angle: Float) {
        binding.ivFloatIcon.animate().rotation(angle)
    }

    override fun rotateBy(angle: Float) {
        binding.ivFloatIcon.animate().rotationBy(angle)
    }

}
