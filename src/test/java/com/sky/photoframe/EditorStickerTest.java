/*
 * Drives the editor's sticker tools through the real screen. Each test opens MainActivity with a
 * frame and a one-colour temporary PNG, clicks its buttons and feeds touches to the picture area,
 * idling the main looper so posted work has run before asserting. The first test adds emoji and
 * reads drawn pixels to see which sticker shows its red delete handle, tracking
 * editor.activeSticker through drags, taps and a delete. The second works the text dialog, its
 * colour picker, opacity bar and bold button, until it adds a text sticker.
 */
package com.sky.photoframe;

import static com.sky.photoframe.EditorPhotoTest.openEditor;
import static com.sky.photoframe.EditorPhotoTest.pixel;
import static com.sky.photoframe.EditorPhotoTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.photoframe.sticker.StickerView;
import com.sky.spaceeffectphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Native graphics make views really draw, so pixel() reads the colours the stickers paint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerTest {

    /**
     * Taps the emoji at this adapter position and returns the newest entry of editor.stickerViews.
     * The sticker strip must already be open and the holder laid out, or
     * findViewHolderForAdapterPosition gives null and the click throws.
     */
    private static StickerView addEmoji(MainActivity editor, int position) {
        RecyclerView emojis = editor.findViewById(R.id.rv_sticker);
        emojis.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) editor.stickerViews.get(editor.stickerViews.size() - 1);
    }

    @Test
    public void emojiStickersAreEditedOneAtATimeMovedAndDeleted() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, SelectImageActivityTest.png(8, 8, Color.RED).getPath());
        editor.findViewById(R.id.ivSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(85, ((RecyclerView) editor.findViewById(R.id.rv_sticker)).getAdapter().getItemCount());
        StickerView first = addEmoji(editor, 0);
        // The 96-pixel emoji starts in the middle; in edit mode its delete handle is red on its top-left corner.
        int x = (first.getWidth() - 96) / 2, y = (first.getHeight() - 96) / 2;
        assertEquals(Color.RED, pixel(first, x, y));

        View picture = editor.findViewById(R.id.rlMain);
        // Press the emoji's centre, (x + 48, y + 48), and move to (x - 12, y - 12): a shift of 60
        // on each axis, so the handle at (x, y) should end at (x - 60, y - 60).
        touch(picture, MotionEvent.ACTION_DOWN, x + 48, y + 48);
        touch(picture, MotionEvent.ACTION_MOVE, x - 12, y - 12);
        touch(picture, MotionEvent.ACTION_UP, x - 12, y - 12);
        assertEquals(Color.RED, pixel(first, x - 60, y - 60));

        // A new sticker also starts in the middle, so its handle lands on the first one's old
        // spot, while the first one's moved handle now reads transparent.
        StickerView second = addEmoji(editor, 1);
        assertSame(second, editor.activeSticker);
        assertEquals(Color.RED, pixel(second, x, y));
        assertEquals(Color.TRANSPARENT, pixel(first, x - 60, y - 60));

        // A tap on a sticker's picture puts it in edit; the first still can, and is deleted, after the second had it.
        for (StickerView tapped : new StickerView[]{first, second, first}) {
            // The first sticker now covers x - 60 to x + 36 and the second x to x + 96, so an
            // offset of -50 hits only the first and 80 only the second.
            int at = tapped == first ? -50 : 80;
            touch(picture, MotionEvent.ACTION_DOWN, x + at, y + at);
            touch(picture, MotionEvent.ACTION_UP, x + at, y + at);
            assertSame(tapped, editor.activeSticker);
        }
        // The loop leaves the first sticker in edit, so a press on its handle deletes it on
        // ACTION_DOWN alone, from the list and from the picture's children.
        touch(picture, MotionEvent.ACTION_DOWN, x - 60, y - 60);
        assertEquals(1, editor.stickerViews.size());
        assertSame(second, editor.stickerViews.get(0));
        assertEquals(-1, ((android.view.ViewGroup) picture).indexOfChild(first));
    }

    @Test
    public void theTextDialogAddsItsTextAsAStickerInThePickedColour() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, SelectImageActivityTest.png(8, 8, Color.RED).getPath());
        editor.findViewById(R.id.ivText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.TextDialog dialog = (MainActivity.TextDialog) ShadowDialog.getLatestDialog();
        Spinner fonts = dialog.findViewById(R.id.buttonchange);
        assertEquals("DejaVuSansMono", ((TextView) fonts.getAdapter().getView(0, null, fonts)).getText().toString());

        // OK with no text shows a toast and leaves the dialog open with no sticker added.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(editor.stickerViews.isEmpty());

        dialog.findViewById(R.id.imgtextcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> green = new ArrayList<>();
        // Swatches are found by their content description, the colour as #RRGGBB; get(0) expects a
        // green one to exist.
        picker.getWindow().getDecorView().findViewsWithText(green, "#00FF00", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        green.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText text = dialog.findViewById(R.id.tatootext);
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        // A user's move of the opacity bar to 50 gives alpha 0.5, one to 0 the cap of 200/255.
        SeekBar opacity = dialog.findViewById(R.id.seekbarbrightness);
        opacity.setProgress(49);
        // The key press makes the change count as the user's, with fromUser true, which
        // setProgress alone does not; setProgress(49) only sets up a start one step away.
        opacity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(50, opacity.getProgress());
        assertEquals(0.5f, text.getAlpha(), 0.001);
        opacity.setProgress(1);
        opacity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(200 / 255f, text.getAlpha(), 0.001);

        // Bold keeps the picked font: in the monospaced one narrow and wide letters are as wide.
        dialog.findViewById(R.id.textstypebold).performClick();
        assertTrue(text.getTypeface().isBold());
        assertEquals(text.getPaint().measureText("WWWW"), text.getPaint().measureText("iiii"), 0.01);

        text.setText("Hello");
        // With text present, OK closes the dialog and the new text sticker is the only one and the
        // one in edit.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, editor.stickerViews.size());
        assertSame(editor.stickerViews.get(0), editor.activeSticker);
    }
}
