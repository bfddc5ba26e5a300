package com.sky.photoframe;

import com.google.android.gms.ads.AdListener;

/**
 * The native ad loader's listener; a failed load leaves the placeholder empty.
 */
public class NativeAdListener extends AdListener {
    private final SelectImageActivity activity;

    /**
     * Overrides no AdListener callback, so every ad event keeps the default handling.
     */
    NativeAdListener(SelectImageActivity activity) {
        this.activity = activity;
    }
}
