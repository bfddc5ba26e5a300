/*
 * Glide listener for thumbnails in the editor's frame strip. Both callbacks return false, so Glide
 * itself puts the loaded thumbnail, or its failure handling, into the target.
 */
package com.sky.photoframe;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listens to a thumbnail load in the editor's frame strip; Glide shows the result itself.
 */
public class FrameThumbLoadListener implements RequestListener<Drawable> {
    private MainActivity.FrameAdapter frameAdapter;

    FrameThumbLoadListener(MainActivity.FrameAdapter frameAdapter) {
        this.frameAdapter = frameAdapter;
    }

    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
