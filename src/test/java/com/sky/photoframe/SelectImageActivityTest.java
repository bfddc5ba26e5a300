/*
 * Tests the home screen's buttons and supplies the one-colour PNG helpers the other test classes
 * use. With a camera app registered and the camera permission granted, the start button asks it
 * for a photo; without them it opens the image picker. Either way a good result leads to
 * SelectFrameActivity with the photo's file path as "imageUri". The share and rate buttons send
 * intents, and a missing target app ends in a toast.
 */
package com.sky.photoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.sky.spaceeffectphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Native graphics make Bitmap.compress write real PNG bytes that the app and other tests can
 * decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageActivityTest {

    /** Writes a PNG of one colour, the photo a user picks. */
    static void writePng(OutputStream out, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed here, so a caller hands its stream over and must not use it after.
        out.close();
    }

    /**
     * Creates a temporary file holding a one-colour PNG; nothing here deletes it.
     */
    static File png(int width, int height, int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        writePng(new FileOutputStream(file), width, height, color);
        return file;
    }

    /**
     * Drops whatever the home screen started during setup, so getNextStartedActivity returns only
     * what a test's click starts.
     */
    private SelectImageActivity start() {
        SelectImageActivity home = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void galleryPickGoesToTheFrameScreenAndACancelledOneNowhere() throws Exception {
        SelectImageActivity home = start();
        // No camera app is registered in this test, so the start button opens the content picker.
        home.findViewById(R.id.ivStart).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A cancelled pick with no data starts nothing.
        shadowOf(home).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        File photo = png(40, 30, Color.RED);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), next.getComponent().getClassName());
        File picked = new File(next.getStringExtra("imageUri"));
        // The path handed on must hold the picked photo byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(picked.toPath()));
    }

    @Test
    public void aCameraAppTakesThePhotoWhenThereIsOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        // An implicit intent resolves only to activities whose filter has CATEGORY_DEFAULT, so the
        // camera's filter needs it.
        IntentFilter takesPictures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takesPictures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, takesPictures);
        SelectImageActivity home = start();

        home.findViewById(R.id.ivStart).performClick();
        Intent shot = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera, writing a 20 by 20 green PNG to the URI the app passed as
        // EXTRA_OUTPUT.
        writePng(home.getContentResolver().openOutputStream(output), 20, 20, Color.GREEN);

        // The camera returns OK with no data, so the app must read the photo from its own output
        // URI; the non-empty file passed on shows it did.
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("imageUri")).length() > 0);
    }

    @Test
    public void shareSendsTheAppsTextAndALinkWithNoAppShowsAToast() {
        SelectImageActivity home = start();
        home.findViewById(R.id.ivShareapp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("SpaceEffect"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        // With activity checks on, an intent no activity handles throws ActivityNotFoundException,
        // which the rate button turns into this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.ivRateus).performClick();
        assertEquals("Activity not found", ShadowToast.getTextOfLatestToast());
    }
}
