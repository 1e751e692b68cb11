/*
 * Animates the vertical weights of two views in a ConstraintLayout so that one grows to its
 * maximum while the other shrinks to its minimum, or so that both return to their maximums. Each
 * operation starts two ValueAnimators over 400 ms that rewrite the layout params on every frame. A
 * shared flag rejects a new operation with WeightChangingException until both animators have
 * ended, and only then does the optional end callback run. Both views must carry
 * ConstraintLayout.LayoutParams, or the casts fail.
 */
package com.norsatia.summarynote.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintVerticalWeightChanger {

    /**
     * Duration in milliseconds of both weight animators and of the fade-out.
     */
    private static final long DEFAULT_ANIM_DURATION = 400;
    private final View view1;
    private final View view2;
    /**
     * Weight bounds for each view; with the defaults of 1 and 0, one view can take all the height
     * or both can share it equally.
     */
    private float maxWeight1 = 1;
    private float minWeight1 = 0;
    private float maxWeight2 = 1;
    private float minWeight2 = 0;
    /**
     * Set by whichever of the two animators ends first, so that the second one knows the pair is
     * complete.
     */
    private boolean antherIsEnd = false;
    /**
     * True from the start of an operation until both of its animators have ended.
     */
    private boolean weightChanging = false;

    public ConstraintVerticalWeightChanger(View view1, View view2) {
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * 调节到 view1 达到最大weight值，view2 同时达到最小weight值
     * @throws WeightChangingException 另一个“weight”操作没有结束就调用本函数会抛此异常
     */
    public void weightToView1() throws WeightChangingException {
        weightToView1(null);
    }

    public void weightToView1(@Nullable OnWeightChangeEnd onWeightChangeEnd) throws WeightChangingException {
        // view1 goes to its maximum and view2 to its minimum; animWeightTo takes its arguments by
        // position, so its first view is always the growing one.
        animWeightTo(view1, view2, maxWeight1, minWeight2, onWeightChangeEnd);
    }

    /**
     * 调节到 view2 达到最大weight值，view1 同时达到最小weight值
     * @throws WeightChangingException 另一个“weight”操作没有结束就调用本函数会抛此异常
     */
    public void weightToView2() throws WeightChangingException {
        weightToView2(null);
    }

    public void weightToView2(@Nullable OnWeightChangeEnd onWeightChangeEnd) throws WeightChangingException {
        // The arguments are swapped, so view2 grows and view1 shrinks to its own minimum.
        animWeightTo(view2, view1, maxWeight2, minWeight1, onWeightChangeEnd);
    }

    private void animWeightTo(final View view1, final View view2, float weight1, float weight2, @Nullable OnWeightChangeEnd onWeightChangeEnd) {
        // Checked before any state changes, so a rejected call leaves the running operation
        // untouched.
        if (weightChanging) throw new WeightChangingException();
        weightChanging = true;
        // Reset so that the first animator to end only marks itself as done instead of completing
        // the operation.
        antherIsEnd = false;
        weightTo(view1, weight1, () -> oneWeightChangingEnd(onWeightChangeEnd));
        // Both animators share one end handler, so the callback runs at the second end; the alpha
        // fade below runs apart from this and is not counted.
        weightTo(view2, weight2, () -> oneWeightChangingEnd(onWeightChangeEnd));
        /*
            改变到最小时透明，改变到最大时不透明
         */
        if (weight2 == 0) view2.animate()
                .alpha(0)
                .setDuration(DEFAULT_ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The fade runs only when the shrinking view's target weight is exactly 0.
                        // Alpha is restored to 1 afterwards so the view is visible again when it
                        // next grows.
                        view2.clearAnimation();
                        view2.setAlpha(1f);
                    }
                })
                .start();
    }

    /**
     * 平均显示 view1 和 view2
     * @throws WeightChangingException 另一个“weight”操作没有结束就调用本函数会抛此异常
     */
    public void balance() throws WeightChangingException {
        balance(null);
    }

    public void balance(@Nullable OnWeightChangeEnd onWeightChangeEnd) throws WeightChangingException {
        // Same guard and reset as animWeightTo, but both views head to their maximums, so with the
        // defaults of 1 and 1 they split the height equally.
        if (weightChanging) throw new WeightChangingException();
        weightChanging = true;
        antherIsEnd = false;
        weightTo(view1, maxWeight1, () -> oneWeightChangingEnd(onWeightChangeEnd));
        weightTo(view2, maxWeight2, () -> oneWeightChangingEnd(onWeightChangeEnd));
    }

    private void oneWeightChangingEnd(@Nullable OnWeightChangeEnd onWeightChangeEnd) {
        // Example: the first animator ends with antherIsEnd false, so only the flag is set; the
        // second ends, sees true, clears weightChanging and runs the callback.
        if (antherIsEnd) {
            weightChanging = false;
            if (onWeightChangeEnd != null) onWeightChangeEnd.onEnd();
        }
        // Also runs after completion, which leaves the flag true until the next operation resets
        // it.
        antherIsEnd = true;
    }

    /**
     * 调节 view的weight值并做动画 将其调至 weight
     * @param view 需要调节weight的view
     * @param weight 目标weight值
     * @param onWeightChangeEnd weight调节动画结束后的回调
     */
    private void weightTo(final View view, float weight, @Nullable OnWeightChangeEnd onWeightChangeEnd) {
        // Starts from the view's current weight, so a layout already partly changed animates on
        // from where it is.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getViewWeight(view), weight);
        valueAnimator.setDuration(DEFAULT_ANIM_DURATION);
        // Every frame writes the animated value back into the view's layout params.
        valueAnimator.addUpdateListener(animation ->
                setViewWeight(view, (float) animation.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onWeightChangeEnd != null) onWeightChangeEnd.onEnd();
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置view的weight值
     * @param view    需要设置weight的view
     * @param weight 目标weight值
     */
    private void setViewWeight(View view, float weight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;
        params.verticalWeight = weight;
        // Setting the params again makes the view lay out with the new weight.
        view.setLayoutParams(params);
    }

    /**
     * 获取view的weight值
     * @param view    需要获取weight的view
     * @return 该view的weight值
     */
    private float getViewWeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;
        return params.verticalWeight;
    }

    public boolean isWeightChanging() {
        return weightChanging;
    }

    /**
     * Called once both weight animators of an operation have ended.
     */
    public interface OnWeightChangeEnd {
        void onEnd();
    }

    public float getMaxWeight1() {
        return maxWeight1;
    }

    public void setMaxWeight1(float maxWeight1) {
        this.maxWeight1 = maxWeight1;
    }

    public float getMinWeight1() {
        return minWeight1;
    }

    public void setMinWeight1(float minWeight1) {
        this.minWeight1 = minWeight1;
    }

    public float getMaxWeight2() {
        return maxWeight2;
    }

    public void setMaxWeight2(float maxWeight2) {
        this.maxWeight2 = maxWeight2;
    }

    public float getMinWeight2() {
        return minWeight2;
    }

    public void setMinWeight2(float minWeight2) {
        this.minWeight2 = minWeight2;
    }

    /**
     * Unchecked, so callers need not catch it; isWeightChanging can be checked first to avoid it.
     */
    public static class WeightChangingException extends RuntimeException {
        public WeightChangingException() {
            super("请确保前一个“weight”操作已结束");
        }

    }

}
