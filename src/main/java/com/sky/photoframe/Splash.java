/*
 * Splash screen: it initializes Mobile Ads, shows a layout, and after 3000 ms opens
 * SelectImageActivity and finishes. The navigation task is posted in onResume and removed in
 * onPause, so leaving the screen cancels the countdown and coming back restarts the full 3
 * seconds.
 */
package com.sky.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.sky.spaceeffectphoto.R;

public class Splash extends Activity {
    long delayMillis = 3000L;
    Handler handler = new Handler();

    Runnable navigateTask;

    final void goToSelectImage() {
        
        startActivity(new Intent(Splash.this, SelectImageActivity.class));

        // Finishing removes the splash, so back from the next screen does not return here.
        finish();
    }

    protected void onCreate(Bundle bundle) {

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        super.onCreate(bundle);

        setContentView(R.layout.splash);

        navigateTask = new Runnable() {
            public void run() {
                goToSelectImage();
            }
        };

    }

    protected void onPause() {
        super.onPause();

        // Cancels the pending jump so it cannot fire while the splash is in the background.
        if (navigateTask != null) {
            handler.removeCallbacks(navigateTask);
        }
    }

    protected void onResume() {
        super.onResume();
        if (navigateTask != null) {
            handler.postDelayed(navigateTask, delayMillis);
        }
    }
}
