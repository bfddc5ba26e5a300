/*
 * Robolectric tests of the editor's effects, run with native graphics so bitmap pixels and colour
 * matrices hold real values. They check that each FilterType maps to its filter class, and that a
 * flip mirrors the photo and becomes the base for effects. They also check the colour matrix the
 * brightness bar sets. Opening the editor and reading the shown bitmap come from EditorPhotoTest.
 */
package com.sky.photoframe;

import static com.sky.photoframe.EditorPhotoTest.openEditor;
import static com.sky.photoframe.EditorPhotoTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.sky.spaceeffectphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.filter.*;

/**
 * NATIVE graphics mode gives real pixel storage, so getPixel returns the colours that were drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorEffectsTest {

    /** A photo red on its left half and blue on its right. */
    private static String halfRedHalfBlue() throws Exception {
        // Columns 0 to 31 stay red and columns 32 to 63 become blue.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 48; y++) {
            for (int x = 32; x < 64; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = File.createTempFile("photo", ".png");
        // PNG is lossless, so the colours read back exactly after loading.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file.getPath();
    }

    @Test
    public void eachEffectHasItsFilter() {
        Class<?>[] filters = {GPUImageLookupFilter.class, GPUImageColorBalanceFilter.class, GPUImageContrastFilter.class,
                GPUImageEmbossFilter.class, GPUImageExposureFilter.class, GPUImageFalseColorFilter.class,
                GPUImageGammaFilter.class, GPUImageHazeFilter.class, GPUImageHighlightShadowFilter.class,
                GPUImageHueFilter.class, GPUImageKuwaharaFilter.class, GPUImageMonochromeFilter.class,
                GPUImagePosterizeFilter.class, GPUImageSaturationFilter.class, GPUImageSepiaToneFilter.class,
                GPUImageSharpenFilter.class, GPUImageToneCurveFilter.class, GPUImageVignetteFilter.class};
        FilterFactory.FilterType[] types = FilterFactory.FilterType.values();
        // Catches a constant added to FilterType without an entry here, before the positional
        // pairing below.
        assertEquals(filters.length, types.length);
        for (int i = 0; i < types.length; i++) {
            assertEquals(filters[i], FilterFactory.createFilterForType(RuntimeEnvironment.getApplication(), types[i]).getClass());
        }
    }

    @Test
    public void flipMirrorsThePhotoAndEffectsStartFromTheFlippedOne() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, halfRedHalfBlue());
        editor.findViewById(R.id.ivFlip).performClick();
        // After a horizontal flip, the blue right half sits on the left, so a pixel 10 px from
        // each edge swaps colour.
        assertEquals(Color.BLUE, shown(editor).getPixel(10, 10));
        assertEquals(Color.RED, shown(editor).getPixel(shown(editor).getWidth() - 10, 10));
        assertEquals(Color.BLUE, editor.originalBitmap.getPixel(10, 10));

        editor.findViewById(R.id.ivEffeccts).performClick();
        ViewGroup effects = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.scrollEffects)).getChildAt(0);
        // One more child than the 18 filter types. Tapping the first must show originalBitmap, and
        // tapping each of the others must show sourceBitmap.
        assertEquals(19, effects.getChildCount());
        for (int i = 0; i < effects.getChildCount(); i++) {
            effects.getChildAt(i).performClick();
            assertSame(i == 0 ? editor.originalBitmap : editor.sourceBitmap, shown(editor));
        }
        // A flip after an effect keeps the unfiltered original as the next effect's source.
        editor.findViewById(R.id.ivFlip).performClick();
        assertSame(editor.originalBitmap, editor.sourceBitmap);
        // Runs the main looper for a second; whatever dialog the editor opened last must be closed
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBrightnessBarShiftsEveryChannel() throws Exception {
        MainActivity editor = openEditor(R.drawable.f1, SelectImageActivityTest.png(8, 8, Color.RED).getPath());
        editor.findViewById(R.id.ivBraightness).performClick();
        SeekBar bar = editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The brightness filter must be a ColorMatrix whose red, green and blue offsets all move
        // together.
        bar.setProgress(200);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) editor.photoView.getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // ColorMatrix is a 4 x 5 array stored row by row, so indexes 4, 9 and 14 are the red,
        // green and blue offsets, 19 is the alpha offset and 0 is the red gain. Progress 200 gives
        // an offset of 73 on each colour, with alpha and gains unchanged.
        assertEquals(73, m[4], 0.001);
        assertEquals(73, m[9], 0.001);
        assertEquals(73, m[14], 0.001);
        assertEquals(0, m[19], 0.001);
        assertEquals(1, m[0], 0.001);
    }
}
