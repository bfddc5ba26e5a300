package com.sky.photoframe;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of the native ad; the home screen lets the video play as it comes.
 */
public class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    private final SelectImageActivity activity;

    /**
     * Overrides no callback, so every video event keeps the default, empty handling.
     */
    NativeVideoCallbacks(SelectImageActivity activity) {
        this.activity = activity;
    }
}
