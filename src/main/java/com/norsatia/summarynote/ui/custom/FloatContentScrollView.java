/*
 * Extends the rotating scroll view so that a single text line stays centered inside a visible band
 * whose size depends on orientation. setHeight drives the layout: in portrait the view spans the
 * parent width and the band equals the given height; in landscape the view's width is set to that
 * height, the band comes from the listener's content width, and the leftover space goes to the top
 * or bottom spacer view depending on the rotation direction. updateContentPadding then pads the
 * text view so its line sits in the middle of the band. The text view, both spacer views and the
 * listener must be supplied before setHeight runs. A second job detects the end of scrolling by
 * polling the scroll offset every 100 ms after startScrollerTask.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FloatContentScrollView extends OrientationScrollView {

    public interface OnFloatSvContentListener {

        /**
         * 获取content宽度。
         *
         * @return 获取content宽度值
         */
        int onGetContentWidth();

    }

    /**
     * Milliseconds between the two scroll-offset readings that are compared.
     */
    private static final int INTERVAL_CHECK_SCROLL_Y = 100;  // 检测滚动条是否停顿的间隔时间

    public interface OnScrollStoppedListener {

        void onScrollStopped();

    }

    private TextView tvContent;

    private View vContentTop;

    private View vContentBottom;

    private OnFloatSvContentListener listener;

    private int initialPosition;

    /*
     * 当前View的总高度。
     */
    private int heightToSet;

    /*
     * 当前View中，竖版显示的高度或横版显示的宽度，可直接显示content。
     */
    private int heightVisible;

    private OnScrollStoppedListener onScrollStoppedListener;

    /**
     * The same Runnable instance is posted for every poll.
     */
    private Runnable scrollerTask = this::checkScrollStopped;

    public FloatContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    /**
     * 关联内容顶部View，传入高度且高度作用于顶部View。
     * <p>一定要跟{@link #setVContentBottom(View, int)}一起调用！！！</p>
     *
     * @param vContentTop    内容顶部View
     * @param heightPx       顶部View高度，单位px
     */
    public void setVContentTop(View vContentTop, int heightPx) {
        this.vContentTop = vContentTop;
        setContentTopHeight(heightPx);
    }

    /**
     * 关联内容底部View，传入高度且高度作用于底部View。
     * <p>一定要跟{@link #setVContentTop(View, int)}一起调用！！！</p>
     *
     * @param vContentBottom 内容底部View
     * @param heightPx       底部View高度，单位px
     */
    public void setVContentBottom(View vContentBottom, int heightPx) {
        this.vContentBottom = vContentBottom;
        setVContentBottomHeight(heightPx);
    }

    /**
     * 设置获取content宽度的接口
     *
     * @param listener 接口
     */
    public void setListener(OnFloatSvContentListener listener) {
        this.listener = listener;
    }

    /**
     * 按content尺寸更新上下padding，使文字行在其中居中。
     *
     * @param contentSize content的尺寸
     */
    public void updateContentPadding(int contentSize) {
        // Splits the space not taken by one line equally above and below; a 200px band with a 50px
        // line height gives 75px of padding on each side, and a band smaller than the line yields
        // negative padding.
        float pNum = ((float) contentSize - tvContent.getLineHeight()) / 2f;
        int padding = Math.round(pNum);
        tvContent.setPadding(
                tvContent.getPaddingLeft(),
                padding,
                tvContent.getPaddingRight(),
                padding
        );
    }

    /**
     * 横版时按content宽度更新padding。
     */
    public void updateContentPaddingIfLandScape() {
        // The listener is required even in portrait, where it is not consulted.
        if (listener == null) {
            throw new IllegalStateException("listener不能为空");
        }
        if (isLandScape()) {
            updateContentPadding(listener.onGetContentWidth());
        }
    }

    public int getHeightToSet() {
        return heightToSet;
    }

    public int getHeightVisible() {
        return heightVisible;
    }

    public int getVisibleCenterY() {
        // Sums the current scroll offset and the measured height of the top spacer view.
        return getScrollY() + getContentTopHeight();
    }

    public void setHeight(int heightToSet) {
        this.heightToSet = heightToSet;

        // The cast requires the view to sit in a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        int contentTopHeight = 0;
        int contentBottomHeight = 0;

        // While the view is turned a quarter turn, its layout width appears on screen as height,
        // so the width receives the requested height.
        if (isLandScape()) {
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.width = heightToSet;

            if (listener == null) {
                throw new IllegalStateException("listener不能为空");
            }
            heightVisible = listener.onGetContentWidth();

            // 多出的空间：顺时针90°时放在顶部View，否则放在底部View
            boolean isCwRotation = getCurrOrientation() == ORIENTATION_CW_90;
            if (isCwRotation) {
                // With heightToSet 1000 and a content width of 600, the 400px surplus goes to the
                // top spacer for a clockwise turn and to the bottom spacer otherwise; the other
                // spacer is reset to 0.
                contentTopHeight = heightToSet - heightVisible;
            } else {
                contentBottomHeight = heightToSet - heightVisible;
            }
        } else {
            // Width 0 together with the right edge constraint lets the constraints stretch the
            // view across the parent.
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.width = 0;

            heightVisible = heightToSet;
        }
        params.height = heightToSet;

        updateContentPadding(heightVisible);
        setContentTopHeight(contentTopHeight);
        setVContentBottomHeight(contentBottomHeight);
        setLayoutParams(params);
    }

    public int getContentTopHeight() {
        // Returns the laid-out height, which is 0 before the first layout pass.
        return vContentTop.getHeight();
    }

    public void setContentTopHeight(int heightPx) {
        ViewGroup.LayoutParams params = vContentTop.getLayoutParams();
        params.height = heightPx;
        vContentTop.setLayoutParams(params);
    }

    public void setVContentBottomHeight(int vContentBottomHeightPx) {
        ViewGroup.LayoutParams params = vContentBottom.getLayoutParams();
        params.height = vContentBottomHeightPx;
        vContentBottom.setLayoutParams(params);
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    public void startScrollerTask() {
        // The offset recorded here is the reference for the first comparison 100 ms later.
        initialPosition = getScrollY();
        postDelayed(scrollerTask, INTERVAL_CHECK_SCROLL_Y);
    }

    private void checkScrollStopped() {
        int newPosition = getScrollY();
        // An unchanged offset since the previous reading counts as stopped and the listener is
        // called once; otherwise the reference is updated and another check is scheduled.
        if (initialPosition - newPosition == 0) {  // 表示已经停止
            if (onScrollStoppedListener != null) {
                onScrollStoppedListener.onScrollStopped();
            }
        } else {
            initialPosition = getScrollY();
            postDelayed(scrollerTask, INTERVAL_CHECK_SCROLL_Y);
        }
    }

}
