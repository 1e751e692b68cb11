/*
 * Turns RecyclerView scroll events into a callback that carries the adapter position of the view
 * the SnapHelper snaps to. Behavior decides when the check runs: on every scroll step, or only
 * when scrolling becomes idle. In both cases the callback fires only when the position differs
 * from the last one reported, which is kept between calls.
 */
package com.norsatia.summarynote.ui.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.norsatia.summarynote.helper.LogHelper

/**
 * 用于监听[SnapHelper]附着的[RecyclerView]的单页滚动
 *
 * @param snapHelper [SnapHelper] 用于获取当前Item的position
 * @param behavior callback behavior [Behavior]
 * @param onSnapPositionChangeListener on snap position change listener
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val onSnapPositionChangeListener: ((position: Int) -> Unit)? = null): RecyclerView.OnScrollListener() {

    /**
     * 回调行为
     */
    enum class Behavior {
        /**
         * Notify on scroll.
         */
        NOTIFY_ON_SCROLL,

        /**
         * Notify on scroll status become idle.
         */
        NOTIFY_ON_SCROLL_STATUS_IDLE
    }

    /**
     * Starts as NO_POSITION, so the first snap onto a real item is always reported. A later
     * NO_POSITION result also counts as a change.
     */
    private var lastPosition: Int = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Logs each state transition by name; any other state value is logged as its raw number.
        LogHelper.myInfoLog(LOG_TAG, "onScrollStateChanged newState=" + when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> "IDLE"
            RecyclerView.SCROLL_STATE_DRAGGING -> "DRAGGING"
            RecyclerView.SCROLL_STATE_SETTLING -> "SETTLING"
            else -> newState
        })
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATUS_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val snapPosition = getSnapPosition(recyclerView)
        // Many onScrolled calls while item 3 stays snapped produce a single callback with 3.
        // lastPosition is updated even when no listener is set.
        if (snapPosition != lastPosition) {
            onSnapPositionChangeListener?.invoke(snapPosition)
            lastPosition = snapPosition
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView): Int {
        // Returns NO_POSITION when there is no layout manager or when the snap helper finds no
        // view, for example with an empty list.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    companion object {
        private const val LOG_TAG = "FloatView SnapOnScrollListener"
    }
}
