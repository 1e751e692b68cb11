// Stand-in for com.flask.colorpicker.slider.AlphaSlider (library not served): slider of a colour's alpha
// (0 transparent .. 1 opaque). Written from the app's callers (ui/custom/FloatBgSlider.java, FloatSettingsPanel.kt).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class AlphaSlider extends ColorSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows [color]; the handle goes to its alpha */
    public void setColor(int color) {
        this.color = color;
        this.value = Color.alpha(color) / 255f;
        invalidate();
    }

    @Override
    protected int[] gradientColors() {
        return new int[]{color & 0x00FFFFFF, color | 0xFF000000};
    }

    @Override
    protected void onValueChanged(float value) {
        color = (Math.round(value * 255) << 24) | (color & 0x00FFFFFF);
    }
}
