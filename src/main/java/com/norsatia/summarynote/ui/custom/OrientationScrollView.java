/*
 * Tracks an orientation as a count of quarter turns between -1 and 2 and animates the view's
 * rotation property to match, with optional callbacks when the turn starts and ends. rotate adds a
 * number of steps to the stored orientation and normalizes the sum with shrinkOrientation before
 * handing it to rotateTo. rotateTo validates the target, stores it at once, notifies the start
 * callback and starts the animation through the view's property animator. isLandScape is derived
 * from the stored value, which subclasses use to size their layout.
 */
package com.norsatia.summarynote.ui.custom;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norsatia.summarynote.helper.LogHelper;

/**
 * 方向封装过的ScrollView
 */
public class OrientationScrollView extends ScrollView {

    /*
     * 将Orientation封装简化
     */
    public static final int ORIENTATION_0 = 0;
    /**
     * Each value counts quarter turns, so CCW_90 (-1) maps to -90 degrees and 180 (2) to 180
     * degrees.
     */
    public static final int ORIENTATION_CW_90 = 1;
    public static final int ORIENTATION_180 = 2;
    public static final int ORIENTATION_CCW_90 = -1;

    /**
     * 过渡动画监听
     */
    private static abstract class RotateListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    }

    public interface OnRotateStart {

        void onRotateStart(OrientationScrollView view);

    }

    public interface OnRotateEnd {

        void onRotateEnd(OrientationScrollView view);

    }

    private int currOrientation = ORIENTATION_0;

    public OrientationScrollView(Context context) {
        super(context);
    }

    public OrientationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 获取当前方向。
     *
     * @return 当前方向
     */
    public int getCurrOrientation() {
        return currOrientation;
    }

    /**
     * 在当前方向上旋转指定的90°步数。
     *
     * @param rotation    旋转步数，每步90°
     * @param onRotateEnd 旋转完成后的回调
     */
    public void rotate(int rotation, OnRotateEnd onRotateEnd) {
        rotate(rotation, null, onRotateEnd);
    }

    /**
     * 在当前方向上旋转指定的90°步数。
     *
     * @param rotation      旋转步数，每步90°
     * @param onRotateStart 旋转开始时的回调
     * @param onRotateEnd   旋转完成后的回调
     */
    public void rotate(int rotation, OnRotateStart onRotateStart, OnRotateEnd onRotateEnd) {
        // With the stored orientation at CW_90 (1) and rotation 2 the sum is 3, which normalizes
        // to -1, i.e. CCW_90.
        rotateTo(shrinkOrientation(getCurrOrientation() + rotation), onRotateStart, onRotateEnd);
    }

    /**
     * 旋转到指定方向。
     *
     * @param orientation   目标方向
     * @param onRotateStart 旋转开始时的回调
     * @param onRotateEnd   旋转完成后的回调
     */
    public void rotateTo(int orientation, OnRotateStart onRotateStart, OnRotateEnd onRotateEnd) {
        // Only -1, 0, 1 and 2 pass; callers of rotateTo must supply an already normalized value.
        if (orientation != ORIENTATION_0
                && orientation != ORIENTATION_CW_90
                && orientation != ORIENTATION_180
                && orientation != ORIENTATION_CCW_90
        ) {
            throw new IllegalArgumentException("currOrientation值只能是ORIENTATION_0、ORIENTATION_CW_"
                    + "90、ORIENTATION_180或ORIENTATION_CCW_90，当前为" + orientation);
        }
        LogHelper.myInfoLog("float_screenRotation_scrollView", "orientation=" + orientation);
        // Stored before the animation runs, so getCurrOrientation and isLandScape already report
        // the target while the view is still turning.
        this.currOrientation = orientation;

        // The value is already in range here, so normalizing leaves it as is and the degree is one
        // of -90, 0, 90 or 180.
        int degree = 90 * shrinkOrientation(orientation);

        if (onRotateStart != null) {
            onRotateStart.onRotateStart(OrientationScrollView.this);
        }

        animate().rotation(degree);
        // The property animator starts on the next animation frame, so this listener still applies
        // to the rotation just requested; each call replaces the previous listener.
        animate().setListener(new RotateListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onRotateEnd != null) {
                    onRotateEnd.onRotateEnd(OrientationScrollView.this);
                }
            }
        });
    }

    private void translation() {
        float tx;
        if (isLandScape()) {
            float diff = getHeight() / 2f - getWidth() / 2f;
            tx = currOrientation == ORIENTATION_CCW_90
                    ? diff
                    : -diff;
            animate().translationX(tx);
        } else {
            float diff = getWidth() / 2f - getHeight() / 2f;
            tx = currOrientation == ORIENTATION_0
                    ? diff
                    : -diff;
            animate().translationY(tx);
        }
    }

    /**
     * 将方向值对4取模，并归到-1到2之间。
     *
     * @param orientation 原始方向值
     * @return 归一后的方向值
     */
    public int shrinkOrientation(int orientation) {
        // Java's remainder keeps the sign of the dividend: 3 becomes -1, -3 becomes 1, -2 becomes
        // 2 and 5 becomes 1, so every result lies between -1 and 2.
        int result = orientation % 4;
        if (Math.abs(result) > 2) {
            if (result > 0) {
                result -= 4;
            } else {
                result += 4;
            }
        } else if (Math.abs(result) == 2) {
            result = 2;
        }
        return result;
    }

    /**
     * 当前方向是否是横屏。
     *
     * @return true=顺时针或逆时针旋转了90°
     */
    public boolean isLandScape() {
        // True only for the two quarter-turn values, 1 and -1.
        return currOrientation == ORIENTATION_CW_90 || currOrientation == ORIENTATION_CCW_90;
    }

}
