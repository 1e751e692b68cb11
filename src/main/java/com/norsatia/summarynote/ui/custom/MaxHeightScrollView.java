/*
 * ScrollView whose measured height is capped at maxHeight, which comes from android:maxHeight in
 * XML or is set in code. onMeasure turns the height spec into AT_MOST the cap, so the view wraps
 * short content and starts scrolling once the content would be taller.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 高度不超过maxHeight的ScrollView，内容超出时滚动
 */
public class MaxHeightScrollView extends ScrollView {

    private static final int[] ATTRS = {android.R.attr.maxHeight};

    /**
     * Integer.MAX_VALUE means no cap, and onMeasure also ignores negative values.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
            a.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * @param maxHeight 最大高度，px
     */
    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight == maxHeight) return;
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight >= 0 && maxHeight < Integer.MAX_VALUE) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // Example: with maxHeight 300 px under EXACTLY 500, the spec becomes AT_MOST 300.
            // Under UNSPECIFIED the size carries no bound, so the cap itself, 300, is used.
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
