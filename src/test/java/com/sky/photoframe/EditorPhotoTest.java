/*
 * Robolectric tests of the editor's photo and frame, plus helpers the effects tests reuse.
 * openEditor starts MainActivity with a frame resource and a photo path, then waits for the
 * background load. shown, pixel and touch read what is displayed and send gestures. The tests
 * cover loading and replacing the photo, an unreadable path, choosing a frame from the strip,
 * one-finger and two-finger gestures, and back.
 */
package com.sky.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.spaceeffectphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {

    /** Runs the main looper, for at most 3 s, until the condition holds (Glide loads on its own threads). */
    static void waitFor(BooleanSupplier done) throws Exception {
        // 300 rounds of 10 ms gives about 3 s. On timeout it returns quietly, so the assertions
        // that follow report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static MainActivity openEditor(int frame, String imageUri) throws Exception {
        // "Drawable" carries the frame's drawable resource id and "imageUri" the photo's file
        // path; setup takes the activity through create, start and resume.
        Intent intent = new Intent().putExtra("Drawable", frame).putExtra("imageUri", imageUri);
        final MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The photo arrives on a background thread, so the editor is not ready until
        // originalBitmap is set.
        waitFor(() -> editor.originalBitmap != null);
        return editor;
    }

    static Bitmap shown(MainActivity editor) {
        // Null when the photo view is empty; otherwise it assumes the photo was set as a bitmap.
        return editor.photoView.getDrawable() == null ? null : ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
    }

    static int pixel(View view, int x, int y) {
        // Renders the view into an offscreen bitmap of its own size, so the pixel is what the view
        // actually draws, frame included.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** Dispatches a touch of one or more fingers, given as x0, y0, x1, y1, ... */
    static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs, so six values make three fingers; a trailing odd value
        // is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The remaining arguments are finger count, ids,
        // positions, no meta or button state, precision 1 and zero device, edge flags, source and
        // flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void showsThePickedPhotoBehindTheFrameAndASecondPickReplacesIt() throws Exception {
        File photo = SelectImageActivityTest.png(64, 48, Color.RED);
        MainActivity editor = openEditor(R.drawable.f2, photo.getPath());
        // Glide brings the photo to the 640 x 480 that loadOriginalBitmap asks for.
        assertEquals(640, shown(editor).getWidth());
        assertEquals(480, shown(editor).getHeight());
        assertEquals(Color.RED, shown(editor).getPixel(10, 10));
        // Before any effect, the effect source is the loaded photo itself.
        assertEquals(editor.originalBitmap, editor.sourceBitmap);

        editor.findViewById(R.id.ivGallery).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        File second = SelectImageActivityTest.png(30, 20, Color.BLUE);
        // The picker's intent is answered with a file Uri as if the user chose it, which sends the
        // editor through its pick path.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        // The second photo also loads on a background thread, so this waits until its blue shows.
        waitFor(() -> shown(editor).getPixel(5, 5) == Color.BLUE);
        assertEquals(Color.BLUE, shown(editor).getPixel(5, 5));
        assertEquals(Color.BLUE, editor.originalBitmap.getPixel(5, 5));
    }

    @Test
    public void anUnreadablePhotoLeavesNoPhoto() throws Exception {
        // originalBitmap never gets set here, so openEditor waits its full 3 s before the checks.
        MainActivity editor = openEditor(R.drawable.f1, "/no/such/photo.png");
        assertNull(editor.photoView.getDrawable());
        assertNull(editor.originalBitmap);
    }

    @Test
    public void aFrameFromTheStripReplacesTheFrame() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, SelectImageActivityTest.png(8, 8, Color.RED).getPath());
        View frame = editor.findViewById(R.id.ivFrame);
        // A corner pixel of the first frame, taken before the strip is opened.
        int f1Border = pixel(frame, 2, 2);
        editor.findViewById(R.id.ivFrameSelect).performClick();
        RecyclerView strip = editor.findViewById(R.id.mRecycleview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip offers 25 frames.
        assertEquals(25, strip.getAdapter().getItemCount());
        // The strip binds its items only after a layout pass, so this waits for the third cell to
        // exist.
        waitFor(() -> strip.findViewHolderForAdapterPosition(2) != null);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(pixel(frame, 2, 2) != f1Border);
        // The first frame's corner is fully opaque, so a different pixel there means the frame
        // really changed.
        assertEquals(255, Color.alpha(f1Border));
    }

    @Test
    public void oneFingerMovesThePhotoThroughTheFrameAndTwoZoomAndTurnIt() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, SelectImageActivityTest.png(64, 48, Color.RED).getPath());
        View picture = editor.findViewById(R.id.rlMain);
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picture, MotionEvent.ACTION_MOVE, 130, 120);
        touch(picture, MotionEvent.ACTION_UP, 130, 120);
        // A 30 by 20 px drag moves the photo by exactly the same amount.
        assertEquals(30, editor.photoView.getTranslationX(), 0.01);
        assertEquals(20, editor.photoView.getTranslationY(), 0.01);

        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        // A second finger down, with its pointer index 1 stored in the action's index bits; the
        // fingers start 100 px apart along x.
        touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The second finger moves to 200 px straight below the first. The distance doubles from
        // 100 to 200, giving scale 2, and the line turns from along x to down y, giving 90
        // degrees.
        touch(picture, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        assertEquals(2, editor.photoView.getScaleX(), 0.01);
        assertEquals(2, editor.photoView.getScaleY(), 0.01);
        assertEquals(90, editor.photoView.getRotation(), 0.01);
    }

    @Test
    public void backClosesTheOpenPanelThenLeaves() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, SelectImageActivityTest.png(8, 8, Color.RED).getPath());
        editor.findViewById(R.id.ivFrameSelect).performClick();
        // The first back only hides the open frame strip; the second one finishes the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.mRecycleview).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
