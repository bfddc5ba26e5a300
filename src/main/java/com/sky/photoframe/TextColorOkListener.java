/*
 * Handles ok in the colour picker: the confirmed colour goes to the text dialog's setTextColor,
 * and the list of offered colours is ignored.
 */
package com.sky.photoframe;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Gives the text the colour confirmed in the picker.
 */
public class TextColorOkListener implements ColorPickerClickListener {
    private final MainActivity.TextDialog textDialog;

    TextColorOkListener(MainActivity.TextDialog textDialog) {
        this.textDialog = textDialog;
    }

    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        textDialog.setTextColor(selectedColor);
    }
}
