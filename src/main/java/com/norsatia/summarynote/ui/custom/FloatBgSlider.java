/*
 * AlphaSlider subclass that forwards the library's onValueChanged calls to an optional listener.
 * The three constructors only pass their arguments on to the superclass.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.flask.colorpicker.slider.AlphaSlider;

public class FloatBgSlider extends AlphaSlider {

    /**
     * Receives each value the slider reports through onValueChanged.
     */
    public interface OnValueChangeListener{
        void onValueChanged(float value);
    }

    public FloatBgSlider(Context context) {
        super(context);
    }

    public FloatBgSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBgSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Null until set; while null, value changes are ignored.
     */
    private OnValueChangeListener onValueChangeListener;

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    protected void onValueChanged(float value) {
        // The null check lets the slider run before a listener is attached.
        if (onValueChangeListener != null){
            onValueChangeListener.onValueChanged(value);
        }
    }
}
