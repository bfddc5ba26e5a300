package c.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * Stand-in for the QuadFlask colour-picker dialog builder, which no registry here serves, under
 * the names its callers use. The dialog offers as many colours as the density, round the colour
 * wheel, plus black and white; a tap picks one and ok hands it on.
 */
public class c_2 {

    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);
    }

    public interface OnColorPickedListener {
        void onClick(DialogInterface dialog, int selectedColor);
    }

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 8;
    private c.b.a.e.a_2 wheelType;
    private OnColorSelectedListener selectedListener;

    private c_2(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public c_2 a(String title) {
        builder.setTitle(title);
        return this;
    }

    public c_2 b(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    public c_2 a(c.b.a.e.a_2 wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public c_2 a(int density) {
        this.density = density;
        return this;
    }

    public c_2 a(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public c_2 a(String text, final OnColorPickedListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor);
            }
        });
        return this;
    }

    public c_2 a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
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
