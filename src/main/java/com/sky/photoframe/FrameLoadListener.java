package com.sky.photoframe;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listens to a frame load. In the editor, once the frame is shown the photo is loaded behind it,
 * off the main thread because loadOriginalBitmap blocks; in the frame strip Glide just shows it.
 */
public class FrameLoadListener implements RequestListener<Drawable> {
    /**
     * Only one of these is set, depending on the constructor used. The frame strip's listener
     * leaves mainActivity null, so it never loads a photo.
     */
    private MainActivity mainActivity;
    private SelectFrameActivity.FrameAdapter frameAdapter;

    FrameLoadListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    FrameLoadListener(SelectFrameActivity.FrameAdapter frameAdapter) {
        this.frameAdapter = frameAdapter;
    }

    /**
     * Returning false lets Glide handle the failure itself, and no photo load starts.
     */
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Each frame shown in the editor starts its own thread, so every frame change reloads the
     * photo. Returning false lets Glide still put the drawable in its target.
     */
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (mainActivity != null) {
            new Thread(new Runnable() {
                public void run() {
                    mainActivity.loadOriginalBitmap();
                }
            }).start();
        }
        return false;
    }
}
