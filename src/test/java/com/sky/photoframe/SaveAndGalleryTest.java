/*
 * Tests saving and the gallery of saved pictures. A save is driven by the editor's save menu item
 * and judged by what it leaves: a PNG in the SpaceEffect folder of external storage, a
 * media-scanner broadcast for it, and an intent opening SaveActivity with the file's path and a
 * flag for where it came from. The gallery tests write files straight into that folder and open
 * GalleryActivity from the home screen, so both flows meet in folder().
 */
package com.sky.photoframe;

import static com.sky.photoframe.EditorPhotoTest.openEditor;
import static com.sky.photoframe.EditorPhotoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Native graphics let the saved file be decoded and its pixels compared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndGalleryTest {

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "SpaceEffect");
    }

    @Test
    public void saveWritesThePictureWithItsFrameAndShowsIt() throws Exception {
        MainActivity editor = openEditor(R.drawable.f2, SelectImageActivityTest.png(64, 48, Color.WHITE).getPath());
        shadowOf(editor).clickMenuItem(R.id.save);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The extras SaveActivity reads: "isfrom_gallery" is "No" for a fresh save and
        // "filepath123" names the written file.
        assertEquals("No", next.getStringExtra("isfrom_gallery"));
        File saved = new File(next.getStringExtra("filepath123"));
        assertEquals(folder(), saved.getParentFile());
        assertTrue(saved.getName().matches("SpaceEffect\\d+\\.png"));
        // The frame drawable's corner colour showing near the saved picture's corner proves the
        // frame was drawn over the white photo.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.f2).getPixel(0, 0);
        assertEquals(frameColor, BitmapFactory.decodeFile(saved.getPath()).getPixel(2, 2));
        // The first broadcast asks the media scanner to index exactly the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        ImageView image = shown.findViewById(R.id.ivSaved);
        // The picture may load after setup returns, so the test polls until a drawable is set.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        // Back after a fresh save opens the home screen rather than just closing.
        shown.onBackPressed();
        assertEquals(SelectImageActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNothing() throws Exception {
        // A file in the folder's place keeps the picture from being written.
        folder().getParentFile().mkdirs();
        assertTrue(folder().createNewFile());
        MainActivity editor = openEditor(R.drawable.f2, SelectImageActivityTest.png(64, 48, Color.WHITE).getPath());
        shadowOf(editor).clickMenuItem(R.id.save);
        // A failed save starts no activity, sends no scan broadcast and shows only the toast.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("The picture could not be saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationListsTheSavedPicturesNewestFirstAndOpensTheTappedOne() throws Exception {
        File folder = folder();
        folder.mkdirs();
        // Both names end in .jpg though the bytes are PNG; SpaceEffect2000 is written second and
        // has the larger number, so it is expected at position 0.
        for (String name : new String[]{"SpaceEffect1000.jpg", "SpaceEffect2000.jpg"}) {
            SelectImageActivityTest.writePng(new FileOutputStream(new File(folder, name)), 8, 8, Color.RED);
        }
        SelectImageActivity home = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        // Drops anything started during setup, so the next started activity is the one the button
        // opens.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.ivMyCreation).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        RecyclerView list = gallery.findViewById(R.id.rvGallery);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(new File(folder, "SpaceEffect2000.jpg").getPath(), next.getStringExtra("filepath123"));
        // A picture opened from the gallery carries "Yes", and back then only finishes
        // SaveActivity, where after a fresh save it opened the home screen.
        assertEquals("Yes", next.getStringExtra("isfrom_gallery"));
        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        shown.onBackPressed();
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void myCreationWithNoFolderListsNothing() {
        // No folder is made here, so the list must come up empty rather than fail.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rvGallery)).getAdapter().getItemCount());
    }
}
