// Stand-in for com.flask.colorpicker.OnColorChangedListener (library not served), written from the app's callers.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
