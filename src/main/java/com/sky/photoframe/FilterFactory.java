/*
 * Builds a ready-to-use GPUImage filter for each FilterType through one switch, and every call
 * returns a new instance. Most filters take fixed strength values in their constructors. The
 * LOOKUP_AMATORKA and TONE_CURVE filters also read a bundled resource through the given context.
 * The enum order is part of the contract, because EditorEffectsTest pairs FilterType.values() by
 * position with the expected filter classes.
 */
package com.sky.photoframe;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.sky.spaceeffectphoto.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Builds the GPUImage filter behind each effect of the editor's effects panel.
 */
public class FilterFactory {

    /**
     * The order matters: EditorEffectsTest walks values() in step with its own list of 18 filter
     * classes, so adding or moving a constant means changing that list and this switch together.
     */
    public enum FilterType {
        LOOKUP_AMATORKA, COLOR_BALANCE, CONTRAST, EMBOSS, EXPOSURE, FALSE_COLOR, GAMMA, HAZE,
        HIGHLIGHT_SHADOW, HUE, KUWAHARA, MONOCHROME, POSTERIZE, SATURATION, SEPIA, SHARPEN,
        TONE_CURVE, VIGNETTE
    }

    /**
     * The context is used only to reach resources, for the lookup bitmap and the tone curve file;
     * the other cases ignore it.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The decoded drawable is the lookup table that the filter maps each pixel's
                // colour through.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case COLOR_BALANCE:
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                // Shifts the midtones: red is raised by 0.2, green is left alone and blue is
                // lowered by 0.2.
                balance.setMidtones(new float[]{0.2f, 0.0f, -0.2f});
                return balance;
            case CONTRAST:
                // In GPUImage, 1.0 leaves contrast unchanged, so 2.0 doubles it. Gamma, saturation
                // and the hue angle below are likewise fixed strengths with no user control.
                return new GPUImageContrastFilter(2.0f);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter(0.5f);
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case HAZE:
                return new GPUImageHazeFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.5f, 0.5f);
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case MONOCHROME:
                // The first argument is full intensity; the array is the tint colour as red,
                // green, blue and alpha in 0 to 1.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case SATURATION:
                return new GPUImageSaturationFilter(2.0f);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(2.0f);
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Reads the curve definition from the raw resource tone_curve as a stream.
                toneCurve.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve));
                return toneCurve;
            case VIGNETTE:
                return new GPUImageVignetteFilter();
        }
        // Reached only if a constant has no case above. A null type never gets here, because a
        // switch on a null enum throws NullPointerException first.
        throw new IllegalArgumentException("No filter for " + type);
    }
}
