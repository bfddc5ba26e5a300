package com.sky.photoframe;

import com.google.android.gms.ads.AdListener;

/**
 * Goes on with what the interstitial interrupted once it closes: the frame screen after a pick on
 * the home screen, the saved picture after a save in the editor.
 */
public class InterstitialListener extends AdListener {
    private SelectImageActivity selectImageActivity;
    private MainActivity mainActivity;

    InterstitialListener(SelectImageActivity selectImageActivity) {
        this.selectImageActivity = selectImageActivity;
    }

    InterstitialListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onAdClosed() {
        if (selectImageActivity != null) {
            selectImageActivity.openSelectFrame();
        } else if (mainActivity.saved) {
            mainActivity.openSaveActivity();
        }
    }
}
