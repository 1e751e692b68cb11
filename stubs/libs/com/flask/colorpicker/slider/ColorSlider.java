// Part of the stand-in for com.flask.colorpicker.slider (library not served): a horizontal slider with a
// handle, value 0..1, drawing a gradient of the current colour; subclasses say what the value means.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class ColorSlider extends View {

    protected int color = Color.WHITE;
    protected float value = 1f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    public ColorSlider(Context context) {
        this(context, null);
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleRadius = 8 * context.getResources().getDisplayMetrics().density;
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        handlePaint.setColor(Color.WHITE);
    }

    /** Colours at the start and the end of the bar */
    protected abstract int[] gradientColors();

    /** The value was changed by the user */
    protected abstract void onValueChanged(float value);

    private float barLeft() {
        return getPaddingLeft() + handleRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = barLeft();
        float right = barRight();
        if (right <= left) {
            return;
        }
        barPaint.setShader(new LinearGradient(left, 0, right, 0, gradientColors(), null, Shader.TileMode.CLAMP));
        float halfBar = handleRadius / 2;
        canvas.drawRoundRect(left, cy - halfBar, right, cy + halfBar, halfBar, halfBar, barPaint);
        canvas.drawCircle(left + value * (right - left), cy, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float width = barRight() - barLeft();
                float newValue = width <= 0 ? value : (event.getX() - barLeft()) / width;
                newValue = Math.max(0f, Math.min(1f, newValue));
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    onValueChanged(value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
