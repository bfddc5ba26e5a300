package com.sky.photoframe;

import android.content.DialogInterface;

/**
 * Closes the colour picker and leaves the text colour as it was.
 */
public class TextColorCancelListener implements DialogInterface.OnClickListener {
    private final MainActivity.TextDialog textDialog;

    TextColorCancelListener(MainActivity.TextDialog textDialog) {
        this.textDialog = textDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses. Nothing reaches the dialog, so the earlier colour stays.
        dialog.dismiss();
    }
}
