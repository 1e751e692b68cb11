// Stand-in for com.flask.colorpicker.ColorPickerView (library not served): a grid of colour cells (hues across,
// light to dark down, plus a grey row); a touch picks a cell's colour and tells the listeners.
// Written from the app's callers (ui/helper/floatcomponent/FloatSettingsPanel.kt).
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a fixed grid of 60 cells and only ever reports one of those colours. The library's view
 * instead draws a colour wheel and picks from it.
 */
public class ColorPickerView extends View {

    private static final int COLUMNS = 12;
    private static final float[] ROW_VALUES = {0.35f, 0.6f, 0.85f, 1f};

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final int[][] colors;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        colors = new int[ROW_VALUES.length + 1][COLUMNS];
        for (int row = 0; row < ROW_VALUES.length; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                float hue = 360f * col / COLUMNS;
                float value = ROW_VALUES[row];
                float saturation = row == ROW_VALUES.length - 1 ? 0.5f : 1f;
                colors[row][col] = Color.HSVToColor(new float[]{hue, saturation, value});
            }
        }
        for (int col = 0; col < COLUMNS; col++) {
            int grey = Math.round(255f * col / (COLUMNS - 1));
            colors[ROW_VALUES.length][col] = Color.rgb(grey, grey, grey);
        }
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * @param color    colour to show as chosen
     * @param callback whether the listeners are told
     */
    public void setColor(int color, boolean callback) {
        selectedColor = color;
        invalidate();
        if (callback) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (OnColorChangedListener listener : listeners) {
            listener.onColorChanged(selectedColor);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) colors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = cellWidth();
        float h = cellHeight();
        for (int row = 0; row < colors.length; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                float left = getPaddingLeft() + col * w;
                float top = getPaddingTop() + row * h;
                cellPaint.setColor(colors[row][col]);
                canvas.drawRect(left, top, left + w, top + h, cellPaint);
                if ((colors[row][col] | 0xFF000000) == (selectedColor | 0xFF000000)) {
                    selectedPaint.setColor(Color.luminance(colors[row][col]) > 0.5f ? Color.BLACK : Color.WHITE);
                    float inset = selectedPaint.getStrokeWidth() / 2;
                    canvas.drawRect(left + inset, top + inset, left + w - inset, top + h - inset, selectedPaint);
                }
            }
        }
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
                int col = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
                int row = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                col = Math.max(0, Math.min(COLUMNS - 1, col));
                row = Math.max(0, Math.min(colors.length - 1, row));
                int color = colors[row][col];
                if (color != selectedColor) {
                    setColor(color, true);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
