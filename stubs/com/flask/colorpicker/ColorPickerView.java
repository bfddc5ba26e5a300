package com.flask.colorpicker;

/**
 * Stand-in for the colour picker's view, which no registry here serves: only its wheel types,
 * which the dialog builder takes.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
