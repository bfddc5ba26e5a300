/*
 * Builds an AlertDialog holding a grid of plain colour swatches, unlike the library, whose dialog
 * draws a colour wheel; the tapped colour is kept in the builder and handed to the positive
 * button's listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the QuadFlask colour-picker dialog builder, which no registry here serves. The
 * dialog offers as many colours as the density, round the colour wheel, plus black and white; a
 * tap picks one and ok hands it on.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 8;
    private ColorPickerView.WHEEL_TYPE wheelType;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * The wheel type is stored and never read, whereas the library uses it to choose how the wheel
     * is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        final GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(7);
        // A grey ground keeps white apart from the dialog and shows round the shrunk swatches.
        swatches.setBackgroundColor(Color.GRAY);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        swatches.setPadding(size / 8, size / 8, size / 8, size / 8);
        for (int i = 0; i <= density + 1; i++) {
            final int color = i < density ? Color.HSVToColor(new float[]{360f * i / density, 1f, 1f})
                    : i == density ? Color.BLACK : Color.WHITE;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectedColor = color;
                    // The picked swatch stands full size, the others shrink.
                    for (int j = 0; j < swatches.getChildCount(); j++) {
                        View other = swatches.getChildAt(j);
                        other.setScaleX(other == view ? 1f : 0.7f);
                        other.setScaleY(other == view ? 1f : 0.7f);
                    }
                    if (selectedListener != null) {
                        selectedListener.onColorSelected(color);
                    }
                }
            });
            swatches.addView(swatch, size, size);
        }
        builder.setView(swatches);
        return builder.create();
    }
}
