package com.sky.photoframe;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Puts the photo picked in the editor in place of the one shown, loading it off the main thread
 * because loadOriginalBitmap blocks.
 */
public class ImagePickedCallback implements EasyImage.Callbacks {
    private final MainActivity activity;

    ImagePickedCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onImagePicked(File imageFile) {
        // Written before start(), so the new thread sees the new path; start() happens-before the
        // thread's run.
        activity.imageUri = imageFile.getPath();
        new Thread(new Runnable() {
            public void run() {
                activity.loadOriginalBitmap();
            }
        }).start();
    }
}
