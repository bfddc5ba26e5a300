package com.sky.photoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's photo (ivPhto), shown behind the frame; MainActivity moves, zooms and turns it
 * with its touch listener.
 */
public class CollageView extends ImageView {

    /**
     * Needs the two-argument constructor because it is inflated from the layout.
     */
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
