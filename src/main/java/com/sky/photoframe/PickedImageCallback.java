package com.sky.photoframe;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Takes the photo picked on the home screen on to the frame screen, after the interstitial when
 * one is loaded (its listener opens the frame screen when it closes).
 */
public class PickedImageCallback implements EasyImage.Callbacks {
    private final SelectImageActivity activity;

    PickedImageCallback(SelectImageActivity activity) {
        this.activity = activity;
    }

    public void onImagePicked(File imageFile) {
        activity.imageUri = imageFile.getPath();
        // When no ad is ready this returns false and the frame screen opens now. Otherwise the
        // ad's close listener opens it.
        if (!activity.showInterstitialIfLoaded()) {
            activity.openSelectFrame();
        }
    }
}
