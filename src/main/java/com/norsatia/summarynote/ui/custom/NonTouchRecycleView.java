/*
 * RecyclerView that, while enableNonTouch is true, intercepts every touch event so items and their
 * children never get one. onTouchEvent always returns false, so the view itself never consumes a
 * touch either, and the gesture passes back up to its parent. Switching the flag off restores the
 * normal interception logic.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过 {@link #onInterceptTouchEvent(MotionEvent)} 方法来拦截所有事件，
 * {@link RecyclerView.ViewHolder} 的 itemView 或其他子 View
 * 都不会收到触摸事件，自身也不消耗触摸事件
 */
public class NonTouchRecycleView extends RecyclerView {
    /** 是否启用禁止触摸，默认启用 */
    private boolean enableNonTouch = true;

    /** 不消耗触摸事件 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returned whatever the flag is, so touch-driven scrolling of this list never starts.
        return false;
    }

    public NonTouchRecycleView(Context context) {
        super(context);
    }

    public NonTouchRecycleView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }

    public NonTouchRecycleView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect from the next touch event onward.
     */
    public void enableNonTouch(boolean enableNonTouch){
        this.enableNonTouch = enableNonTouch;
    }

    /** 启用禁止触摸时，通过 {@link #onInterceptTouchEvent(MotionEvent)} 拦截所有事件 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableNonTouch) {
            // Intercepting sends the events to this view's onTouchEvent, which declines them.
            return true;
        }
        // With the flag off, RecyclerView's normal interception applies.
        return super.onInterceptTouchEvent(ev);
    }
}
