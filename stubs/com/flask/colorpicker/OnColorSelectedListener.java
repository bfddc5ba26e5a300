package com.flask.colorpicker;

/**
 * Stand-in for the colour picker's listener that hears each colour the user taps.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
