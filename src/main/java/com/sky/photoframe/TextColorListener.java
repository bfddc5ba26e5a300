package com.sky.photoframe;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Hears each colour the user taps in the picker; the text takes a colour only on ok
 * (TextColorOkListener), so a cancelled pick leaves it as it was.
 */
public class TextColorListener implements OnColorSelectedListener {
    private final MainActivity.TextDialog textDialog;

    TextColorListener(MainActivity.TextDialog textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * Does nothing, so taps in the picker never change the text before ok.
     */
    public void onColorSelected(int selectedColor) {
    }
}
