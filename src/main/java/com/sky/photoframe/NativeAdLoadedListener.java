package com.sky.photoframe;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Hands a loaded native ad to the home screen, which fills fl_adplaceholder with it.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final SelectImageActivity activity;

    NativeAdLoadedListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    /**
     * showNativeAd is static, so the activity is passed in along with the ad.
     */
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        SelectImageActivity.showNativeAd(activity, nativeAd);
    }
}
