/*
 * Auto-scrolls the floating window's text at a speed chosen on a SeekBar. play() runs an
 * ObjectAnimator on the scroll view's scrollY, from its current position to the bottom, with the
 * duration taken from the remaining distance and the speed. The animator listener clears the play
 * state when the scroll ends or is cancelled and fires the callbacks. Depending on the FloatView
 * play mode, it then replays the same text or moves to the next summary. A main-thread Handler can
 * stop playback once FloatView's maximum duration has passed.
 */
package com.norsatia.summarynote.ui.helper.floatcomponent

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Layout
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FloatViewWindowBinding
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.TypedValueUtils.px2Sp
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.helper.preference.FloatTextPlayerPrefProxy
import com.norsatia.summarynote.ui.custom.FloatView
import com.norsatia.summarynote.ui.helper.floatstatus.FloatViewStatus

import kotlin.math.roundToInt
import kotlin.math.roundToLong

class FloatTextPlayer(
    private val context: Context,
    private val binding: FloatViewWindowBinding,
    initSpeed: Int,
    private val floatView: FloatView
) {
    var onContentScrollStopped: ((progress: Int, scrollX: Int, scrollY: Int) -> Unit)? = null
    var onTextPlayStart: (() -> Unit)? = null
    /**
     * Its return value decides whether onTextPlayEnd still fires after a cancel; when no callback
     * is set this counts as true.
     */
    var onTextPlayCancel: (() -> Boolean)? = null
    var onTextPlayPause: (() -> Unit)? = null
    var onTextPlayEnd: (() -> Unit)? = null
    var onMoveSpeedEnd: ((progress: Int) -> Unit)? = null
    /**
     * Set by play() and cancelPlay() and cleared when the animation ends. startPlayContent does
     * nothing while it is false, so endMoveSpeed only resumes a scroll that had been started.
     */
    private var canPlay = false
    /**
     * Speed in sp per second, recalculated from the SeekBar progress on every change.
     */
    private var currPlaySpeed = MIN_CONTENT_PLAY_SPEED.toLong()
    private var contentPlay: ObjectAnimator? = null // 内容滚动
    private var isCancelOnEnd = false // 是否在动画结束时取消

    var autoPlayLimitHandler: Handler? = null
    /**
     * Posted by startPlayContent when the computed duration exceeds the limit. Cancelling the
     * scroll here triggers onAnimationCancel before FloatView is told.
     */
    val onMaxPlayDurationReached: Runnable = Runnable {
        cancelScrollContent()
        floatView.onMaxPlayDurationReached()
    }

    companion object {
        private const val LOG_TAG = "FloatView FloatTextPlayer"
        /**
         * Progress 0..99 is shown as speed 1..100 and maps to 5..38 sp/s, since 99/3 = 33 and 5 +
         * 33 = 38.
         */
        const val MAX_SPEED_PROGRESS = 99 // 播放速度SeekBar最大值
        private const val MIN_CONTENT_PLAY_SPEED = 5 // 内容最小滚动速度(sp/s)
    }
    
    init {
        binding.tvFloatContent.setOnClickListener {
            onPlayBtnClick()
        }
        initPlaySpeedViews(initSpeed)
    }

    // 处理开始/暂停播放
    fun onPlayBtnClick() {
        // The button's selected state serves as the playing flag: startPlayContent sets it, and
        // cancel or animation end clears it.
        if (binding.ivPlay.isSelected) { // 正在播放时
            cancelPlay() // 暂停
        } else {
            play() // 播放
        }
    }

    private fun play() {
        canPlay = true
        startPlayContent()
    }

    private fun cancelPlay() {
        canPlay = false
        cancelScrollContent()
    }

    // 开始移动播放速度条，暂停播放
    fun startMoveSpeed() {
        // Pauses without clearing canPlay, so the startPlayContent call in endMoveSpeed can
        // restart the scroll.
        pausePlayContent()
    }

    // 播放速度拖动完成，启动播放
    fun endMoveSpeed() {
        startPlayContent()
        onMoveSpeedEnd?.invoke(speedProgress)
    }

    /**
     * Changing the progress fires onProgressChanged, which updates currPlaySpeed and the label.
     */
    fun moveSpeedBarTo(progress: Int) {
        binding.sbSpeed.progress = progress
    }

    val speedProgress: Int
        get() = binding.sbSpeed.progress

    private fun initPlaySpeedViews(initSpeed: Int) {
        val color = ContextCompat.getColor(context, R.color.color_float_primary)
        UIHelper.setColorFilter(binding.sbSpeed.progressDrawable, color)
        UIHelper.setColorFilter(binding.sbSpeed.thumb, color)
        binding.sbSpeed.max = MAX_SPEED_PROGRESS
        // If initSpeed is 0, setting the progress fires no change, so this label and the default
        // speed of 5 (equal to getCurrSpeed(0)) remain in effect.
        binding.tvSpeed.text = getCurrSpeedText(0)
        binding.ivPlay.setOnClickListener { onPlayBtnClick() }
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // For example, progress 10 gives 10/3 = 3.33, which rounds to 3, so the speed is 8
                // sp/s.
                currPlaySpeed = getCurrSpeed(progress)
                binding.tvSpeed.text = getCurrSpeedText(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                startMoveSpeed()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                endMoveSpeed()
            }
        })
        moveSpeedBarTo(initSpeed)
    }

    // 暂停自动滚动
    fun pausePlayContent() {
        contentPlay?.pause()
        onTextPlayPause?.invoke()
    }

    // 系统动画时长缩放为0或读取失败时，提示用户去设置中开启
    fun checkIsDurationScaleOff(): Boolean {
        LogHelper.myInfoLog("------------------checkIsDurationScaleOff")
        val floatTextPlayerPrefProxy = FloatTextPlayerPrefProxy(context)
        if (!floatTextPlayerPrefProxy.isShowAnimatorDurationTip) return false
        var errorCause = ""
        try {
            if (Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE
                ) > 0F) return false
            errorCause += context.getString(R.string.animator_duration_setting_header_is_0)
        } catch (e: Exception) {
            errorCause += context.getString(R.string.animator_duration_setting_header_not_found)
        }
        val prompt = errorCause +
                context.getString(R.string.animator_duration_setting_step_1) +
                context.getString(R.string.animator_duration_setting_step_2) +
                context.getString(R.string.animator_duration_setting_step_3) +
                context.getString(R.string.animator_duration_setting_step_4) +
                context.getString(R.string.animator_duration_setting_footer)
        floatView.showTipWithNotShowAgain(prompt) {
            floatTextPlayerPrefProxy.isShowAnimatorDurationTip = false
            it.dismiss()
        }
        return true
    }

    private val playAnimatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        // Set from onTextPlayCancel's result during a cancel, used by the following
        // onAnimationEnd, then reset to true.
        private var callOnPlayEnd = true

        override fun onAnimationStart(animation: Animator) {
            onTextPlayStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            LogHelper.myInfoLog(LOG_TAG, "onAnimationEnd")
            // Removing the limit runnable keeps a pending timeout from stopping a later playback.
            autoPlayLimitHandler?.removeCallbacks(onMaxPlayDurationReached)
            canPlay = false
            binding.ivPlay.isSelected = false

            if (callOnPlayEnd) {
                onTextPlayEnd?.invoke()
            }
            callOnPlayEnd = true

            // The framework calls onAnimationEnd after onAnimationCancel, so this flag makes the
            // loop modes below run only after a scroll that finished on its own.
            if (isCancelOnEnd) {
                isCancelOnEnd = false
                return
            }

            when (floatView.getPlayMode()) {
                FloatViewStatus.PlayMode.SINGLE_LOOP -> {
                    // Resetting to the top lets play() measure and scroll the whole text again.
                    binding.svFloatContent.scrollY = 0
                    play()
                }
                FloatViewStatus.PlayMode.ALL_LOOP -> {
                    floatView.nextSummary()
                    // 间隔800ms后播放下一条
                    Handler(Looper.getMainLooper()).postDelayed({ play() }, 800)
                }
                else -> {}
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            LogHelper.myInfoLog(LOG_TAG, "onAnimationCancel")
            autoPlayLimitHandler?.removeCallbacks(onMaxPlayDurationReached)
            callOnPlayEnd = onTextPlayCancel?.invoke() ?: true // ture：即使onCancel也可以出发onTextPlayEnd。
            isCancelOnEnd = true
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    fun startPlayContent() {
        checkIsDurationScaleOff()

        if (!canPlay) return

        if (currPlaySpeed <= 0) { // 防止意外
            currPlaySpeed = MIN_CONTENT_PLAY_SPEED.toLong()
        }

        // Example: a 3000 px text in a 1000 px viewport gives an offset of 2000. With scrollY at
        // 500, 1500 px remain; at 3 px per sp that is 500 sp, which takes 50 s at 10 sp/s. Text
        // shorter than the viewport gives a negative offset.
        val contentOffset =
            binding.tvFloatContent.height - binding.svFloatContent.height // 内容总偏移量
        val currContentOffset = contentOffset - binding.svFloatContent.scrollY // 当前内容偏移量
        val duration = (currContentOffset.px2Sp(context) / currPlaySpeed).roundToLong() // px转sp

        // Null aborts without starting anything, leaving canPlay and the button as they were; -1
        // means no limit.
        val maxDurationS = floatView.checkMaxPlayDurationS()
        if (maxDurationS == null) {
            return
        }
        LogHelper.myInfoLog(
            LOG_TAG, "startPlayContent duration=$duration, maxDurationS=$maxDurationS"
        )
        // The timeout is only posted when the full duration exceeds the limit. It counts from this
        // start, so each resume begins a new limit window.
        if (duration > maxDurationS && maxDurationS != -1) {
            if (autoPlayLimitHandler == null) {
                autoPlayLimitHandler = Handler(Looper.getMainLooper())
            }
            autoPlayLimitHandler?.postDelayed(
                onMaxPlayDurationReached,
                maxDurationS * 1000L
            )
        }

        if (contentPlay == null) {
            // Created once and reused. An ofInt call with a single value reads its start value
            // from the current scrollY on each start(), so resuming continues from the current
            // position.
            contentPlay = ObjectAnimator.ofInt(binding.svFloatContent, "scrollY", contentOffset).apply {
                interpolator = LinearInterpolator()
                addListener(playAnimatorListener)
            }
        }
        contentPlay!!.setIntValues(contentOffset)
        // The duration is computed in seconds and converted here to milliseconds; a negative value
        // becomes 0, so the animation ends at once.
        contentPlay!!.duration = duration.coerceAtLeast(0) * 1000
        contentPlay!!.start()

        binding.ivPlay.isSelected = true
    }

    fun cancelScrollContent() {
        binding.ivPlay.isSelected = false
        contentPlay?.cancel()
    }

    private fun getCurrSpeedText(progress: Int): CharSequence {
        // The displayed speed is progress + 1 (0 shows 1, 99 shows 100), which differs from the
        // actual sp/s value.
        return context.getString(R.string.speed_, progress + 1)
    }

    private fun getCurrSpeed(progress: Int): Long {
        return (MIN_CONTENT_PLAY_SPEED + (progress / 3F).roundToInt()).toLong()
    }

    /**
     * Returns the character index that starts the line at the current scroll top, or 0 before the
     * text has been laid out; showText uses it to restore the position.
     */
    fun getCurrTextOffset(): Int {
        val layout = binding.tvFloatContent.layout ?: return 0
        val currLineIndex = layout.getLineForVertical(binding.svFloatContent.scrollY)
        return layout.getLineStart(currLineIndex)
    }

    /**
     * Waits for the next layout so the text's Layout exists, scrolls to the top of the line
     * holding textOffset, then removes itself so it runs once. If the layout is still null, it
     * stays registered for a later pass.
     */
    fun showText(textOffset: Int) {
        binding.tvFloatContent.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                LogHelper.myInfoLog(LOG_TAG, "tvFloatContent.onGlobalLayout")
                val layout: Layout = binding.tvFloatContent.layout ?: return
                val line = layout.getLineForOffset(textOffset)
                binding.svFloatContent.scrollY = layout.getLineTop(line)
                binding.tvFloatContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
