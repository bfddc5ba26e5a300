package com.sky.photoframe;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given spacing, in pixels, on each side of every cell of the sticker strip.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets the full spacing, so neighbouring cells sit two spacings apart. For
        // example, 8 px gives 16 px between cells.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
