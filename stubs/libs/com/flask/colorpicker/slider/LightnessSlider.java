// Stand-in for com.flask.colorpicker.slider.LightnessSlider (library not served): slider of a colour's
// lightness (0 black .. 1 the colour itself). The app only inflates it (databinding/FloatViewWindowBinding).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class LightnessSlider extends ColorSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] gradientColors() {
        return new int[]{Color.BLACK, color | 0xFF000000};
    }

    @Override
    protected void onValueChanged(float value) {
    }
}
