/*
 * Connects the settings controls in the floating window's binding to the content text and the
 * window background. Each user action updates the views at once, then calls an optional listener
 * registered through the setter methods. The public set methods only update views and never call
 * those listeners themselves. The reset button applies the default font size, font color and
 * background alpha, and reports each value to its listener.
 */
package com.norsatia.summarynote.ui.helper.floatcomponent

import android.content.Context
import androidx.core.content.ContextCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FloatViewWindowBinding
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.TypedValueUtils.px2Sp
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.FloatView
import com.norsatia.summarynote.ui.helper.floatstatus.FloatViewStatus.PlayMode
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * 浮窗组件设置 Panel
 *
 * @param context 上下文
 */
class FloatSettingsPanel(
    private val context: Context,
    private val binding: FloatViewWindowBinding,
    private val floatView: FloatView
) {

    /**
     * Runs before the listener fields below are initialised, since Kotlin runs init blocks and
     * property initialisers in declaration order. This works because the registered lambdas only
     * read those fields later, when a control is used.
     */
    init {
        initSettingView()
    }

    /**
     * Each field holds a single callback, and a setter call replaces any earlier one. While a
     * field is null, changes only reach the views.
     */
    private var onFloatBgListener: ((newAlpha: Float) -> Unit)? = null
    private var onFontSizeListener: ((newSize: Int) -> Unit)? = null
    private var onFontColorListener: ((newColor: Int) -> Unit)? = null
    private var onPlayModeListener: ((playMode: PlayMode) -> Unit)? = null

    private fun initSettingView() {
        // 设置背景色
        val bgAlphaColor = UIHelper.getBlackWithAlpha(DEFAULT_BG_ALPHA)
        UIHelper.setBgColor(binding.root, bgAlphaColor)
        binding.fbsBgAlpha.apply {
            setColor(bgAlphaColor)
            setOnValueChangeListener { value -> onFloatBgChange(value) }
        }
        binding.cpvPicker.apply {
            addOnColorChangedListener { newColor -> onFontColorChanged(newColor) }
        }
        binding.tvIncrease.setOnClickListener { onFontSizeChange(true) }
        binding.tvDecrease.setOnClickListener { onFontSizeChange(false) }
        binding.tvSingleLoop.setOnClickListener { onPlayModeChange(PlayMode.SINGLE_LOOP) }
        binding.tvAllLoop.setOnClickListener { onPlayModeChange(PlayMode.ALL_LOOP) }
        binding.tvEndStop.setOnClickListener { onPlayModeChange(PlayMode.END_STOP) }
        // 设置浮窗恢复默认设置
        binding.tvReset.setOnClickListener {
            // The default comes from a dimension resource in sp and is rounded to whole sp to
            // match setFontSize's Int parameter.
            val defaultSize = getDefaultSizeFontSp(context).roundToInt()
            setFontSize(defaultSize)
            onFontSizeListener?.invoke(defaultSize)
            val defaultColor = getDefaultFontColor(context)
            setFontColor(defaultColor)
            onFontColorListener?.invoke(defaultColor)
            setFloatBgAlpha(DEFAULT_BG_ALPHA)
            onFloatBgListener?.invoke(DEFAULT_BG_ALPHA)
        }
    }

    fun setFontSize(spSize: Int) {
        // Negative sizes are clamped to 0. The one-argument TextView.setTextSize reads the value
        // as sp.
        binding.tvFloatContent.setTextSize(Math.max(0.0, spSize.toDouble()).toFloat())
    }

    fun setFloatBgAlpha(alpha: Float) {
        val alphaColor = UIHelper.getBlackWithAlpha(alpha)
        binding.fbsBgAlpha.setColor(alphaColor)
        setRootBgAlpha(alphaColor)
    }

    private fun setRootBgAlpha(color: Int) {
        UIHelper.setBgColor(binding.root, color)
    }

    fun setFontColor(color: Int) {
        binding.cpvPicker.setColor(color, false)
        setContentFontColor(color)
    }

    private fun setContentFontColor(color: Int) {
        binding.tvFloatContent.setTextColor(color)
    }

    fun setPlayMode(mode: PlayMode) {
        // For each of the three modes shown, exactly the matching button is selected and the other
        // two are cleared.
        binding.tvSingleLoop.isSelected = mode == PlayMode.SINGLE_LOOP
        binding.tvAllLoop.isSelected = mode == PlayMode.ALL_LOOP
        binding.tvEndStop.isSelected = mode == PlayMode.END_STOP
    }

    private fun onFontSizeChange(isIncrease: Boolean) {
        // Reads the current size in pixels, converts it to sp and steps it by 1 sp. For example,
        // 17.6 sp grows to 18.6 and rounds to 19, or shrinks to 16.6 and rounds to 17.
        val fontSizeSp = binding.tvFloatContent.textSize.px2Sp(context)
        val newSize = fontSizeSp + if (isIncrease) {
            FONT_CHANGE_SIZE_SCALE
        } else {
            -FONT_CHANGE_SIZE_SCALE
        }
        LogHelper.myInfoLog("textSize=" + newSize)
        val newSizeInt = Math.round(newSize)
        setFontSize(newSizeInt)
        onFontSizeListener?.invoke(newSizeInt)
    }

    private fun onFloatBgChange(newAlpha: Float) {
        // Unlike setFloatBgAlpha, recolors only the root and leaves the slider that produced the
        // value as it is.
        setRootBgAlpha(UIHelper.getBlackWithAlpha(newAlpha))
        onFloatBgListener?.invoke(newAlpha)
    }

    private fun onFontColorChanged(newColor: Int) {
        // Recolors only the content text; the picker that raised the change is not set again.
        setContentFontColor(newColor)
        onFontColorListener?.invoke(newColor)
    }

    private fun onPlayModeChange(playMode: PlayMode) {
        setPlayMode(playMode)
        onPlayModeListener?.invoke(playMode)
    }

    fun setOnFloatBgListener(onFloatBgListener: (value: Float) -> Unit) { this.onFloatBgListener = onFloatBgListener }
    fun setOnFontSizeListener(onFontSizeListener: (value: Int) -> Unit) { this.onFontSizeListener = onFontSizeListener }
    fun setOnFontColorListener(onFontColorListener: (newColor: Int) -> Unit) { this.onFontColorListener = onFontColorListener }
    fun setOnPlayModeListener(onPlayModeChange: (playMode: PlayMode) -> Unit) {
        this.onPlayModeListener = onPlayModeChange
    }

    companion object {
        private const val FONT_CHANGE_SIZE_SCALE = 1f
        /**
         * Used as the initial background alpha and as the value the reset button restores.
         */
        const val DEFAULT_BG_ALPHA = 0.6f

        @JvmStatic
        fun getDefaultSizeFontSp(context: Context?): Float =
            UIHelper.getSpFromDimenXml(context!!, R.dimen.large_text_size)
        @JvmStatic
        fun getDefaultFontColor(context: Context?): Int =
            ContextCompat.getColor(context!!, R.color.color_float_primary)
    }
}
