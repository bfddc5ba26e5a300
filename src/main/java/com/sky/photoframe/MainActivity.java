/*
 * Runs the photo-frame editing screen: a photo shown under a frame image, with panels for effects,
 * brightness, frames and stickers, and a dialog that turns typed text into a sticker. Button taps
 * in onClick open one panel at a time and hide the rest, and back presses close them one by one
 * before leaving. Effects are rendered with GPUImage from sourceBitmap, while originalBitmap keeps
 * the unfiltered photo, and the flip button mirrors both. Stickers are StickerViews added to
 * mainLayout and tracked in stickerViews, with activeSticker being the one in edit mode. Saving
 * ends editing, hides the panels and writes a PNG of mainLayout to external storage. It then
 * either shows a loaded interstitial ad or opens SaveActivity.
 */
package com.sky.photoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.a.MultiTouchListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sky.photoframe.sticker.StickerView;
import com.sky.spaceeffectphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pl.aprilapps.easyphotopicker.EasyImage;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout mainLayout;
    CollageView photoView;
    /**
     * Photo location from the "imageUri" intent extra; loadOriginalBitmap loads from it.
     */
    String imageUri;
    /**
     * Set to true only when a save showed an interstitial instead of opening SaveActivity
     * directly.
     */
    boolean saved = false;
    /**
     * Resource id of the frame now shown. It starts from the "Drawable" intent extra, defaulting
     * to f1, and changes when a frame thumbnail is tapped.
     */
    private int drawableId;
    private ImageView frameImage;
    private ImageView effectsButton;
    private ImageView brightnessButton;
    private SeekBar brightnessBar;
    private ImageView textButton;
    private ImageView frameSelectButton;
    private ImageView galleryButton;
    private HorizontalScrollView effectsScroll;
    private RecyclerView frameList;
    private FrameAdapter frameAdapter;
    /**
     * The 25 frames offered in the frame strip. FrameAdapter is given this same list instance, so
     * the strip shows whatever this list holds.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * Path of the last PNG written by saveImage; null until the first save.
     */
    private String savedPath;
    /**
     * Unfiltered photo, restored by the "effect_none" button and mirrored together with the screen
     * image on flip.
     */
    Bitmap originalBitmap;
    /**
     * Input to every GPUImage filter; on flip it is set to the mirrored originalBitmap.
     */
    Bitmap sourceBitmap;
    Bitmap flippedBitmap;
    ProgressDialog progressDialog;

    /**
     * Every sticker currently in mainLayout, kept in step with the layout by the delete listeners.
     */
    ArrayList<View> stickerViews;
    /**
     * The one sticker in edit mode, or null before any sticker has been added.
     */
    StickerView activeSticker;
    private ImageView stickerButton;
    private ImageView flipButton;
    private LinearLayout bottomView;
    private InterstitialAd interstitialAd;

    /**
     * Captures mainLayout through its drawing cache, so the PNG holds whatever that layout draws
     * at this moment, including any stickers added to it. The file goes into a folder named by
     * AppConstants.appName under external storage. Its name is AppConstants.logTag plus the
     * current time in milliseconds, and any file already at that path is deleted first. On a write
     * failure a toast is shown, and the method returns before the media scan and the follow-up
     * step.
     */
    private void saveImage() {
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap save = mainLayout.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppConstants.appName);
        myDir.mkdirs();
        String fname = AppConstants.logTag + System.currentTimeMillis()
                + ".png";
        File file = new File(myDir, fname);

        // savedPath is set before writing, so the media scan and openSaveActivity both use this
        // exact path.
        savedPath = file.getPath();
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            save.compress(Bitmap.CompressFormat.PNG, 10, fos);
            fos.close();
            mainLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "The picture could not be saved.", Toast.LENGTH_LONG).show();
            return;
        }

        // Asks the media scanner to index the new file so gallery apps can list it.
        Intent scanFileIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(new File(savedPath)));
        sendBroadcast(scanFileIntent);

        // When an interstitial is ready it is shown and only saved is set. SaveActivity is opened
        // here only when no ad is loaded.
        if (showInterstitialIfLoaded()) {
            saved = true;
        } else {
            openSaveActivity();
        }
    }

    /**
     * Starts a single-image pick, with results coming back through onActivityResult. Below API 16
     * it always uses the FishBun album. From API 16 on, if the camera permission is held and
     * EasyImage.openCamera returns true, the method returns at once and no album is opened. In
     * every other case it falls back to the album.
     */
    private void openImagePicker() {
        FishBunCreator fishBun;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            fishBun = FishBun.with(this).setImageAdapter(new GlideAdapter());
        } else {
            if (hasCameraPermission()) {
                if (EasyImage.openCamera(this, 1))
                    return;
                fishBun = FishBun.with(this).setImageAdapter(new GlideAdapter());
            } else
                fishBun = FishBun.with(this).setImageAdapter(new GlideAdapter());
        }

        fishBun.setIsUseDetailView(false);
        // Min and max counts of 1 make the album accept exactly one image, and its own camera
        // button is turned off below.
        fishBun.setMaxCount(1);
        fishBun.setMinCount(1);
        fishBun.setPickerSpanCount(4);
        fishBun.setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), false);
        fishBun.setActionBarTitleColor(Color.parseColor("#ffffff"));
        fishBun.setAlbumSpanCount(2, 4);
        fishBun.setButtonInAlbumActivity(false);
        fishBun.setCamera(false);
        fishBun.exceptGif(false);
        fishBun.setAllViewTitle("All");
        fishBun.setActionBarTitle("Image Library");
        fishBun.textOnImagesSelectionLimitReached("Do not select more then one");
        fishBun.textOnNothingSelected("Nothing Selected");

        fishBun.startAlbum();
    }

    /**
     * Redraws the whole bitmap through an identity matrix with filtering on. The 1, 1 scale keeps
     * size and orientation as they are.
     */
    public static Bitmap copyBitmap(Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, 1);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Mirrors src through a negative scale on one axis: ch 1 flips top to bottom, ch 2 flips left
     * to right, and any other value returns null. The result keeps src's width and height. For
     * example, with a 640 by 480 bitmap and ch 2, the pixel at x 0 ends up at x 639.
     */
    public static Bitmap flipBitmap(Bitmap src,int ch) {
        Bitmap resultBitmap = null;
        Matrix matrix = new Matrix();
        if (ch == 1) {
            //vertical
            matrix.preScale(1, -1);
            resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true);
        } else if (ch == 2) {
            //horizontal
            matrix.preScale(-1, 1);
            resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true);
        }
        return resultBitmap;
    }

    /**
     * A non-null bitmap wins, and resId is used only when the bitmap is null. The sticker fills
     * mainLayout so it can be dragged anywhere, and it is included in the
     * saved snapshot. stickerViews must already exist, which onCreate ensures on its last line.
     */
    private void addSticker(int resId, Bitmap stickerBitmap) {
        final StickerView stickerView = new StickerView(this);
        if (stickerBitmap == null) {
            stickerView.setImageResource(resId);
        } else {
            stickerView.setBitmap(stickerBitmap);
        }
        // Deleting removes the view from both stickerViews and mainLayout, so the list never holds
        // a sticker that is no longer on screen.
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(stickerView);
                mainLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Switching the edit focus happens only when some sticker is already active. The
                // old active sticker leaves edit mode, keeping its listener, before the tapped one
                // takes over.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                    activeSticker = stickerView;
                    stickerView.setInEdit(true);
                    activeSticker.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            stickerViews.remove(stickerView);
                            mainLayout.removeView(stickerView);
                        }

                        @Override
                        public void onEdit(StickerView stickerView) {
                            setActiveSticker(stickerView);
                        }

                        @Override
                        public void onTop(StickerView stickerView) {
                        }
                    });
                }
            }

            @Override
            public void onTop(StickerView stickerView) {
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(stickerView, lp);
        stickerViews.add(stickerView);
        // setActiveSticker first turns off the previous sticker's edit mode, so the new sticker
        // ends up as the only one being edited.
        setActiveSticker(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode: the previous active sticker, if any, leaves edit
     * mode before stickerView is marked and stored. stickerView must not be null.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Resolves a drawable by name in this app's package: a name "abc" becomes
     * "<package>:drawable/abc". Resources.getIdentifier returns 0 when no such drawable exists.
     */
    private int getDrawableId(String newString) {
        String packageName = getPackageName();
        return getResources().getIdentifier(packageName + ":drawable/" + newString, null, null);
    }

    private void setPhotoBitmap(Bitmap bitmap) {
        this.photoView.setImageBitmap(bitmap);
    }

    /**
     * Returns whether the ad was shown. saveImage uses this to choose between setting saved and
     * opening SaveActivity right away.
     */
    private boolean showInterstitialIfLoaded() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Sends a fresh request into the single InterstitialAd. onCreate calls this after the ad unit
     * id and listener are set.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
    }

    /**
     * Passes the saved file path under "filepath123" and "No" under "isfrom_gallery". Only
     * saveImage sets savedPath, so a call before any save sends null.
     */
    final void openSaveActivity() {
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("filepath123", this.savedPath);
        intent.putExtra("isfrom_gallery", "No");
        startActivity(intent);
    }

    /**
     * Builds the editor from the intent and wires every panel and button to this activity. It
     * loads the banner ad and the interstitial, and it creates stickerViews last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        mainLayout = findViewById(R.id.rlMain);

        frameImage = findViewById(R.id.ivFrame);
        photoView = findViewById(R.id.ivPhto);
        effectsButton = findViewById(R.id.ivEffeccts);
        brightnessButton = findViewById(R.id.ivBraightness);
        brightnessBar = findViewById(R.id.seekBar1);
        textButton = findViewById(R.id.ivText);
        frameSelectButton = findViewById(R.id.ivFrameSelect);
        galleryButton = findViewById(R.id.ivGallery);
        effectsScroll = findViewById(R.id.scrollEffects);
        bottomView = findViewById(R.id.ll_bottomview);

        drawableId = getIntent().getIntExtra("Drawable", R.drawable.f1);
        imageUri = getIntent().getStringExtra("imageUri");
        // The frame is loaded through Glide, and FrameLoadListener receives the load result.
        RequestBuilder<Drawable> frameRequest = Glide.with(this).load(Integer.valueOf(drawableId));
        frameRequest.listener(new FrameLoadListener(this));
        frameRequest.into(frameImage);
        photoView.setOnTouchListener(new MultiTouchListener());
        RecyclerView rv_sticker = findViewById(R.id.rv_sticker);
        stickerButton = findViewById(R.id.ivSticker);
        flipButton = findViewById(R.id.ivFlip);


        frameList = findViewById(R.id.mRecycleview);
        // Tapping the frame closes every panel and ends sticker editing. Returning false lets the
        // touch go on to the photo below, which moves, zooms and turns with the fingers.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                if (activeSticker != null)
                    activeSticker.setInEdit(false);
                return false;
            }
        });

        // Both the frame strip and the sticker strip scroll sideways.
        frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_sticker.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // Sticker entries are drawable names, turned into resource ids each time a row is bound or
        // tapped.
        ArrayList<String> list = EmojiNames.buildEmojiNames();
        rv_sticker.setAdapter(new StickerAdapter(list));

        int spacing = getResources().getDimensionPixelSize(R.dimen.two);
        SpacingItemDecoration spaced = new SpacingItemDecoration(spacing);

        rv_sticker.addItemDecoration(spaced);

        // Insertion order is the order shown in the frame strip.
        frameItems.add(new FrameItem(R.drawable.f1));
        frameItems.add(new FrameItem(R.drawable.f2));
        frameItems.add(new FrameItem(R.drawable.f3));
        frameItems.add(new FrameItem(R.drawable.f4));
        frameItems.add(new FrameItem(R.drawable.f5));
        frameItems.add(new FrameItem(R.drawable.f6));
        frameItems.add(new FrameItem(R.drawable.f7));
        frameItems.add(new FrameItem(R.drawable.f8));
        frameItems.add(new FrameItem(R.drawable.f9));
        frameItems.add(new FrameItem(R.drawable.f10));
        frameItems.add(new FrameItem(R.drawable.f11));
        frameItems.add(new FrameItem(R.drawable.f12));
        frameItems.add(new FrameItem(R.drawable.f13));
        frameItems.add(new FrameItem(R.drawable.f14));
        frameItems.add(new FrameItem(R.drawable.f15));
        frameItems.add(new FrameItem(R.drawable.f16));
        frameItems.add(new FrameItem(R.drawable.f17));
        frameItems.add(new FrameItem(R.drawable.f18));
        frameItems.add(new FrameItem(R.drawable.f19));
        frameItems.add(new FrameItem(R.drawable.f20));
        frameItems.add(new FrameItem(R.drawable.f21));
        frameItems.add(new FrameItem(R.drawable.f22));
        frameItems.add(new FrameItem(R.drawable.f23));
        frameItems.add(new FrameItem(R.drawable.f24));
        frameItems.add(new FrameItem(R.drawable.f25));

        frameAdapter = new FrameAdapter(frameItems);

        frameList.setAdapter(frameAdapter);

        // The frame strip starts hidden and is toggled by the frame button.
        frameList.setVisibility(View.GONE);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();
        // Brightness is an offset added to red, green and blue, equal to progress minus 127, so
        // 127 leaves the photo unchanged. For example, progress 200 adds 73 to each channel and
        // progress 27 subtracts 100, while alpha is left alone. The filter sits on photoView
        // rather than in any bitmap, so it stays in place when an effect swaps the bitmap.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ColorMatrix cm = new ColorMatrix(new float[]
                        {
                                1, 0, 0, 0, progress - 127,
                                0, 1, 0, 0, progress - 127,
                                0, 0, 1, 0, progress - 127,
                                0, 0, 0, 1, 0
                        });

                photoView.setColorFilter(new ColorMatrixColorFilter(cm));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Each new drag first snaps the bar back to 127, the neutral point, before the
                // finger moves it.
                brightnessBar.setProgress(127);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        brightnessButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        frameSelectButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);


        // One interstitial is created here and reused for every save, with InterstitialListener as
        // its ad listener.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        this.interstitialAd.setAdListener(new InterstitialListener(this));
        loadInterstitial();

        findViewById(R.id.setImageText).setOnTouchListener(new MultiTouchListener());

        stickerViews = new ArrayList<>();
    }

    public boolean onCreateOptionsMenu(Menu mainMenu) {
        getMenuInflater().inflate(R.menu.menu_save, mainMenu);
        return true;
    }

    /**
     * Before saving, sticker edit mode ends and every panel is hidden, so saveImage captures the
     * screen in that state. The Home arrow acts like the back key, so it closes an open panel
     * before leaving.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                this.frameList.setVisibility(View.GONE);
                this.bottomView.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                this.brightnessBar.setVisibility(View.GONE);
                saveImage();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks Glide for the photo at imageUri as a bitmap sized for 640 by 480 and waits on get().
     * Glide rejects that wait on the main thread, so this must run on a background thread. The
     * bitmap reaches the activity only through PhotoLoadListener, because the value returned by
     * get is dropped. Any failure is printed and swallowed.
     */
    public void loadOriginalBitmap() {
        try {
            RequestBuilder<Bitmap> request = Glide.with(getApplicationContext()).asBitmap();
            request.load(imageUri);
            request.listener(new PhotoLoadListener(this));
            request.submit(640, 480).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters always start from sourceBitmap, not from the image on screen, so picking a second
     * effect replaces the first instead of stacking. Nothing happens while sourceBitmap is null.
     */
    public void applyFilter(FilterFactory.FilterType type) {
        if (this.sourceBitmap != null) {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(this.sourceBitmap);
            gpuImage.setFilter(FilterFactory.createFilterForType(this, type));
            setPhotoBitmap(gpuImage.getBitmapWithFilterApplied());
        }
    }

    /**
     * Shared handler for the effect buttons, matched by view id. "effect_none" puts originalBitmap
     * back, and each other id maps to one FilterFactory type. The progress dialog is dismissed one
     * second after it appears, whatever the id. An id not listed changes nothing but still shows
     * the dialog and hides the brightness bar.
     */
    public void buttonClicked(View v) {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Applying Effect");
        this.progressDialog.show();
        this.brightnessBar.setVisibility(View.GONE);
        if (v.getId() == R.id.effect_none) {
            setPhotoBitmap(this.originalBitmap);
        } else if (v.getId() == R.id.e_amatorka) {
            applyFilter(FilterFactory.FilterType.LOOKUP_AMATORKA);
        } else if (v.getId() == R.id.e_colorbalance) {
            applyFilter(FilterFactory.FilterType.COLOR_BALANCE);
        } else if (v.getId() == R.id.e_contrast) {
            applyFilter(FilterFactory.FilterType.CONTRAST);
        } else if (v.getId() == R.id.e_emboss) {
            applyFilter(FilterFactory.FilterType.EMBOSS);
        } else if (v.getId() == R.id.e_exposure) {
            applyFilter(FilterFactory.FilterType.EXPOSURE);
        } else if (v.getId() == R.id.e_falsecolor) {
            applyFilter(FilterFactory.FilterType.FALSE_COLOR);
        } else if (v.getId() == R.id.e_gamma) {
            applyFilter(FilterFactory.FilterType.GAMMA);
        } else if (v.getId() == R.id.e_haze) {
            applyFilter(FilterFactory.FilterType.HAZE);
        } else if (v.getId() == R.id.e_hightlightshadow) {
            applyFilter(FilterFactory.FilterType.HIGHLIGHT_SHADOW);
        } else if (v.getId() == R.id.e_hue) {
            applyFilter(FilterFactory.FilterType.HUE);
        } else if (v.getId() == R.id.e_kuwahra) {
            applyFilter(FilterFactory.FilterType.KUWAHARA);
        } else if (v.getId() == R.id.e_monochrome) {
            applyFilter(FilterFactory.FilterType.MONOCHROME);
        } else if (v.getId() == R.id.e_posterize) {
            applyFilter(FilterFactory.FilterType.POSTERIZE);
        } else if (v.getId() == R.id.e_saturation) {
            applyFilter(FilterFactory.FilterType.SATURATION);
        } else if (v.getId() == R.id.e_sepia) {
            applyFilter(FilterFactory.FilterType.SEPIA);
        } else if (v.getId() == R.id.e_sharpness) {
            applyFilter(FilterFactory.FilterType.SHARPEN);
        } else if (v.getId() == R.id.e_tonecurve) {
            applyFilter(FilterFactory.FilterType.TONE_CURVE);
        } else if (v.getId() == R.id.e_vintage) {
            applyFilter(FilterFactory.FilterType.VIGNETTE);
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.progressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Hands every result to EasyImage, which reports a picked or captured image to
     * ImagePickedCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new ImagePickedCallback(this));
    }

    /**
     * Closes one panel per press, checked in this order: brightness bar, effects, bottom panel,
     * frame list. The activity is left only when none of them is visible.
     */
    public void onBackPressed() {
        if (this.brightnessBar.getVisibility() == View.VISIBLE) {
            this.brightnessBar.setVisibility(View.GONE);
        } else if (this.effectsScroll.getVisibility() == View.VISIBLE) {
            this.effectsScroll.setVisibility(View.GONE);
        } else if (this.bottomView.getVisibility() == View.VISIBLE) {
            this.bottomView.setVisibility(View.GONE);
        } else if (this.frameList.getVisibility() == View.VISIBLE) {
            this.frameList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasCameraPermission() {
        return EasyImage.hasCameraPermission(this);
    }

    /**
     * Each button hides the other panels before toggling its own, so after any tap at most one
     * panel is visible. Every button except flip also ends sticker edit mode.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEffeccts:
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                this.frameList.setVisibility(View.GONE);
                this.bottomView.setVisibility(View.GONE);
                this.brightnessBar.setVisibility(View.GONE);
                if (this.effectsScroll.getVisibility() == View.VISIBLE) {
                    this.effectsScroll.setVisibility(View.GONE);
                } else {
                    this.effectsScroll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivFlip:
                // Flip needs a drawable on photoView, and the cast below requires it to be a
                // BitmapDrawable.
                if (photoView != null && photoView.getDrawable() != null) {

                    this.bottomView.setVisibility(View.GONE);
                    this.effectsScroll.setVisibility(View.GONE);
                    this.brightnessBar.setVisibility(View.GONE);
                    this.frameList.setVisibility(View.GONE);
                    Bitmap photoBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

                    // The screen bitmap and originalBitmap are mirrored separately. The current
                    // effect stays visible, and "effect_none" or a new effect still matches the
                    // new orientation.
                    originalBitmap = flipBitmap(originalBitmap, 2);
                    photoView.setImageBitmap(flipBitmap(photoBitmap, 2));

                    // The flipped original becomes the source for later effects, so they start
                    // from the unfiltered image in its new orientation.
                    flippedBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    sourceBitmap = originalBitmap;
                }
                break;
            case R.id.ivGallery:
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                this.frameList.setVisibility(View.GONE);
                this.bottomView.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                this.brightnessBar.setVisibility(View.GONE);
                openImagePicker();

                break;
            case R.id.ivBraightness:
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                this.frameList.setVisibility(View.GONE);
                this.bottomView.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                if (this.brightnessBar.getVisibility() == View.VISIBLE) {
                    this.brightnessBar.setVisibility(View.GONE);
                } else {
                    this.brightnessBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivText:
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                this.frameList.setVisibility(View.GONE);
                this.bottomView.setVisibility(View.GONE);
                this.brightnessBar.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                // A new TextDialog is built on each tap, so no text, font or style carries over
                // from an earlier one.
                new TextDialog(this).show();
                break;
            case R.id.ivFrameSelect:
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                this.bottomView.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                this.brightnessBar.setVisibility(View.GONE);
                if (this.frameList.getVisibility() == View.VISIBLE) {
                    this.frameList.setVisibility(View.GONE);
                } else {
                    this.frameList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivSticker:
                this.brightnessBar.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                if (this.bottomView.getVisibility() == View.VISIBLE) {
                    this.bottomView.setVisibility(View.GONE);
                } else {
                    this.bottomView.setVisibility(View.VISIBLE);
                }
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                    break;
                }
                break;
        }

    }

    /**
     * One entry in the frame strip, holding the frame's drawable resource id.
     */
    public class FrameItem {
        int drawableRes;

        FrameItem(int drawable) {
            this.drawableRes = drawable;
        }
    }

    /**
     * Shows the sticker drawables by name in a horizontal strip and adds the tapped one as a new
     * sticker.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> stickers;

        private StickerAdapter(ArrayList<String> stickers) {
            this.stickers = stickers;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StickerViewHolder) {
                StickerViewHolder viewHolder = (StickerViewHolder) holder;
                String s = this.stickers.get(position);
                // Uses the same name lookup as getDrawableId, which yields 0 for a name with no
                // drawable.
                RequestBuilder<Drawable> request = Glide.with(MainActivity.this).load(Integer.valueOf(MainActivity.this.getResources().getIdentifier(MainActivity.this.getPackageName() + ":drawable/" + s, null, null)));
                request.apply((new RequestOptions()).fitCenter());
                request.into(viewHolder.imageView);
            }
        }

        public int getItemCount() {
            return this.stickers.size();
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private StickerViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.img_display);
                this.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The position is read at tap time, so it follows the holder even after
                        // rows are rebound.
                        int position = StickerViewHolder.this.getAdapterPosition();
                        int id = MainActivity.this.getDrawableId(StickerAdapter.this.stickers.get(position));
                        // A null bitmap makes addSticker load the sticker from this resource id.
                        MainActivity.this.addSticker(id, null);
                    }
                });
            }
        }
    }

    /**
     * Shows frame thumbnails from the shared frameItems list. A tap replaces the frame over the
     * photo.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private  ArrayList<FrameItem> frames;

        private FrameAdapter(ArrayList<FrameItem> frames) {
            this.frames = frames;
        }

        public int getItemCount() {
            return this.frames.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypes) {
            return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates FrameViewHolder.
            FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
            FrameItem currentFrame = this.frames.get(position);
            RequestBuilder<Drawable> request = Glide.with(MainActivity.this).load(Integer.valueOf(currentFrame.drawableRes));
            request.listener(new FrameThumbLoadListener(this));
            request.into(frameViewHolder.imageView);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            private FrameViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);

            }

            public void onClick(View v) {
                if (v.getId() == R.id.ivImage) {
                    // The chosen frame is set directly on frameImage without Glide, and drawableId
                    // is updated to match.
                    MainActivity.this.frameImage.setImageResource(FrameAdapter.this.frames.get(getAdapterPosition()).drawableRes);
                    MainActivity.this.drawableId = FrameAdapter.this.frames.get(getAdapterPosition()).drawableRes;

                }
            }
        }
    }

    /**
     * Collects text with a font, style, alignment, colour and opacity, then renders imageLayout
     * into a bitmap that addSticker turns into a sticker.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        Typeface typeface;
        private RelativeLayout imageLayout;
        EditText textInput;
        private Spinner fontSpinner;
        private TextView okButton;
        private TextView cancelButton;
        private ImageView colorButton;
        private ImageView boldButton;
        private ImageView italicButton;
        private ImageView boldItalicButton;
        private ImageView normalButton;
        private ImageView alignLeftButton;
        private ImageView alignCenterButton;
        private ImageView alignRightButton;

        private TextDialog(Activity activity) {
            super(activity);
        }

        /**
         * Draws imageLayout at its current laid-out width and height into a new ARGB_8888 bitmap,
         * so whatever the layout shows becomes the sticker image. The layout has to be measured
         * first, which holds once the dialog is on screen.
         */
        private Bitmap renderText(String tatooText, float f, int currentTextColor, Typeface typeface) {
            Bitmap textBitmap = Bitmap.createBitmap(this.imageLayout.getWidth(), this.imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas myCanvas = new Canvas(textBitmap);
            this.imageLayout.draw(myCanvas);
            return textBitmap;

        }

        /**
         * Feeds the font spinner with asset file names, drawing each row in its own font.
         */
        class FontAdapter extends BaseAdapter {
            Context context;
            List<String> fonts;

            public FontAdapter(Context context, List<String> fonts) {
                this.context = context;
                this.fonts = fonts;
            }

            public int getCount() {
                return this.fonts.size();
            }

            public Object getItem(int position) {
                return this.fonts.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                FontViewHolder viewHolder;
                // Rows are reused through the holder stored in the view's tag, so the text view is
                // looked up only once per new row.
                if (convertView == null) {
                    viewHolder = new FontViewHolder();
                    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.spinneritem, parent, false);
                    viewHolder.nameView = view.findViewById(R.id.txttype);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (FontViewHolder) view.getTag();
                }
                // The label drops the first character and the last four. For example, "xabcde.ttf"
                // is shown as "abcde".
                viewHolder.nameView.setText(this.fonts.get(position).substring(1, this.fonts.get(position).length() - 4));
                // The font is loaded from assets/fonts each time a row is bound.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + this.fonts.get(position));
                viewHolder.nameView.setTypeface(typeface);
                return view;
            }

            class FontViewHolder {
                TextView nameView;

                FontViewHolder() {
                }
            }
        }

        /**
         * Opens a colour wheel starting at white, and the selection and button listeners are
         * handed this dialog.
         */
        private void pickTextColor() {
            ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(MainActivity.this);
            colorPicker.setTitle("Choose color");
            colorPicker.initialColor(Color.WHITE);
            colorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPicker.density(12);
            colorPicker.setOnColorSelectedListener(new TextColorListener(this));
            colorPicker.setPositiveButton("ok", new TextColorOkListener(this));
            colorPicker.setNegativeButton("cancel", new TextColorCancelListener(this));
            colorPicker.build().show();
        }

        /**
         * Colours the EditText, so renderText picks the colour up when the layout is drawn.
         */
        final void setTextColor(int selectedColor) {
            this.textInput.setTextColor(selectedColor);

        }


        public void onClick(View v) {
            int v_id = v.getId();

            if (v_id == R.id.llokbutton) {
                // Empty text is refused with a toast and the dialog stays open.
                if (!this.textInput.getText().toString().equals("")) {
                    // Hiding the caret before rendering keeps it out of the sticker bitmap.
                    textInput.setCursorVisible(false);
                    addSticker(0, renderText(this.textInput.getText().toString(), this.textInput.getTextSize(), this.textInput.getCurrentTextColor(), this.textInput.getTypeface()));
                    dismiss();
                } else {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                }
            } else if (v_id == R.id.llcancelbutton) {
                dismiss();
            } else if (v_id == R.id.imgtextcolor) {
                pickTextColor();
            } else if (v_id == R.id.textstypebold) {
                // Style buttons reapply this.typeface, the font last picked in the spinner, with
                // the chosen style. Before any pick it is null, and Android then uses the default
                // family in that style.
                this.textInput.setTypeface(this.typeface, Typeface.BOLD);
            } else if (v_id == R.id.textstypeitalik) {
                this.textInput.setTypeface(this.typeface, Typeface.ITALIC);
            } else if (v_id == R.id.textstypebolditalik) {
                this.textInput.setTypeface(this.typeface, Typeface.BOLD_ITALIC);
            } else if (v_id == R.id.textstypenormal) {
                this.textInput.setTypeface(this.typeface, Typeface.NORMAL);//normal
            } else if (v_id == R.id.alignleft) {
                // Alignment is applied as the EditText's gravity.
                this.textInput.setGravity(Gravity.LEFT);
            } else if (v_id == R.id.aright) {
                this.textInput.setGravity(Gravity.RIGHT);
            } else if (v_id == R.id.acenter) {
                this.textInput.setGravity(Gravity.CENTER);
            }
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This has to be set before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);
            // The fontcategory array lists file names under assets/fonts, shared by the spinner
            // rows and the selection listener.
            final List<String> fontList = Arrays.asList(MainActivity.this.getResources().getStringArray(R.array.fontcategory));
            this.imageLayout = findViewById(R.id.imglayout);
            this.okButton = findViewById(R.id.llokbutton);

            this.textInput = findViewById(R.id.tatootext);

            this.colorButton = findViewById(R.id.imgtextcolor);

            this.cancelButton = findViewById(R.id.llcancelbutton);
            this.boldButton = findViewById(R.id.textstypebold);
            this.italicButton = findViewById(R.id.textstypeitalik);
            this.boldItalicButton = findViewById(R.id.textstypebolditalik);
            this.normalButton = findViewById(R.id.textstypenormal);
            this.alignLeftButton = findViewById(R.id.alignleft);
            this.alignCenterButton = findViewById(R.id.acenter);
            this.alignRightButton = findViewById(R.id.aright);
            this.fontSpinner = findViewById(R.id.buttonchange);
            FontAdapter myAdapter = new FontAdapter(MainActivity.this.getApplicationContext(), fontList);
            this.fontSpinner.setAdapter(myAdapter);
            this.fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a font sets the plain asset typeface, so bold or italic chosen
                    // earlier is dropped until a style button is tapped again.
                    TextDialog.this.typeface = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/" + fontList.get(position));
                    TextDialog.this.textInput.setTypeface(TextDialog.this.typeface);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            this.alignRightButton.setOnClickListener(this);
            this.alignLeftButton.setOnClickListener(this);
            this.alignCenterButton.setOnClickListener(this);
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.colorButton.setOnClickListener(this);
            this.boldButton.setOnClickListener(this);
            this.italicButton.setOnClickListener(this);

            this.boldItalicButton.setOnClickListener(this);

            this.normalButton.setOnClickListener(this);

            // Opacity is 255 minus 2.55 times progress, capped at 200 and then scaled to the 0 to
            // 1 alpha range. Progress 25 gives 191.25, about 0.75. Progress 10 gives 229.5, capped
            // to 200, about 0.78. Progress 100 gives 0.
            DiscreteSeekBar seekBar = findViewById(R.id.seekbarbrightness);
            seekBar.setProgress(25);
            seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                    // Only user moves count, so the starting setProgress(25) leaves the text fully
                    // opaque until the bar is touched.
                    if (fromUser) {
                        float alphaValue = 255.0f - (255.0f * (((float) progress) / 100.0f));

                        if (alphaValue > 200.0f) {
                            alphaValue = 200.0f;
                        }
                        TextDialog.this.textInput.setAlpha(alphaValue / 255.0f);
                    }
                }

                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                }

                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                }
            });
        }
    }

}
