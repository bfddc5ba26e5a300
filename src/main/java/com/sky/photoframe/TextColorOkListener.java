package com.sky.photoframe;

import android.content.DialogInterface;

import c.b.a.a.c_2;

/**
 * Gives the text the colour confirmed in the picker.
 */
public class TextColorOkListener implements c_2.OnColorPickedListener {
    private final MainActivity.TextDialog textDialog;

    TextColorOkListener(MainActivity.TextDialog textDialog) {
        this.textDialog = textDialog;
    }

    public void onClick(DialogInterface dialog, int selectedColor) {
        textDialog.setTextColor(selectedColor);
    }
}
