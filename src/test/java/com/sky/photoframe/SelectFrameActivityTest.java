/*
 * Checks the frame picker: it lists 25 frames, a tap previews the chosen one, and the next menu
 * item opens the editor with that frame's drawable id and the photo path it was given.
 */
package com.sky.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.spaceeffectphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {

    @Test
    public void theTappedFrameAndThePhotoGoOnToTheEditor() {
        // No file exists at this path; the test only checks that it is passed on unchanged.
        Intent intent = new Intent().putExtra("imageUri", "/photos/picked.png");
        SelectFrameActivity frames = Robolectric.buildActivity(SelectFrameActivity.class, intent).setup().get();
        RecyclerView strip = frames.findViewById(R.id.mRecycleview);
        assertEquals(25, strip.getAdapter().getItemCount());

        // Adapter position 2 is the third frame, R.drawable.f3.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        ImageView preview = frames.findViewById(R.id.ivFrame);
        assertEquals(R.drawable.f3, shadowOf(preview.getDrawable()).getCreatedFromResId());
        shadowOf(frames).clickMenuItem(R.id.next);
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.f3, next.getIntExtra("Drawable", 0));
        assertEquals("/photos/picked.png", next.getStringExtra("imageUri"));
    }
}
