package com.sky.photoframe;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Keeps the loaded photo as the editor's original and effect source and shows it, on the UI
 * thread. A failed load leaves the photo as it was.
 */
public class PhotoLoadListener implements RequestListener<Bitmap> {
    private final MainActivity activity;

    PhotoLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The load runs off the main thread, so the fields and the view are set on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Both fields start as the same bitmap, so the first effect applies to the
                // unfiltered photo.
                activity.originalBitmap = resource;
                activity.sourceBitmap = resource;
                activity.photoView.setImageBitmap(resource);
            }
        });
        // Returning false lets Glide deliver the bitmap to its target as well.
        return false;
    }
}
