/*
 * Start screen: it asks for camera and storage permissions, wires five image buttons, and loads
 * one interstitial ad plus one native ad. The start button picks a single photo, either through
 * the camera via EasyImage or, failing that, through a FishBun album picker. Activity results are
 * handed to EasyImage together with a PickedImageCallback. openSelectFrame sends imageUri on to
 * SelectFrameActivity. The native ad finishes loading asynchronously through
 * NativeAdLoadedListener, and showNativeAd and populateNativeAd inflate, bind and append its view
 * into adContainer. The other buttons open store pages, the share sheet or GalleryActivity.
 */
package com.sky.photoframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sky.spaceeffectphoto.R;

import pl.aprilapps.easyphotopicker.EasyImage;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView prevView;
    boolean interstitialShown = false, nativeAdLoaded = false;
    /**
     * Created in onCreate. Any call to loadInterstitialAd or showInterstitialIfLoaded before then
     * would dereference null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate before loadNativeAd starts, so it is already set when a loaded ad is
     * appended to it.
     */
    private FrameLayout adContainer;
    private Bitmap selectedBitmap = null;
    /**
     * Forwarded as the "imageUri" extra by openSelectFrame.
     */
    String imageUri;

    private boolean hasCameraPermission() {
        return EasyImage.hasCameraPermission(this);
    }

    /**
     * Builds the loader with the native ad unit id from resources and video options that start
     * with sound. It registers the loaded and failure listeners and fires a single request. The
     * result arrives later through those listeners.
     */
    private void loadNativeAd() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The unit id comes from a string resource, so switching ad units needs no code change.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.native_ad_unit_id));

        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

        AdLoader adLoader = builder.withAdListener(new NativeAdListener(this)).withNativeAdOptions(adOptions).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Camera is tried first. openCamera runs only when the API level is at least 16 and
     * hasCameraPermission is true, and its result decides whether to stop. Otherwise, for example
     * when permission was denied, the album picker opens instead.
     */
    private void pickImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && hasCameraPermission()
                && EasyImage.openCamera(this, 1)) {
            return;
        }

        // The picker requires exactly one image, since the minimum and maximum counts are both 1.
        // It hides the detail view and its own camera button, shows 4 columns of images and 2 or 4
        // of albums, and uses the accent color for the action bar.
        FishBunCreator creator = FishBun.with(this).setImageAdapter(new GlideAdapter());
        creator.setIsUseDetailView(false);
        creator.setMaxCount(1);
        creator.setMinCount(1);
        creator.setPickerSpanCount(4);
        creator.setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), false);
        creator.setActionBarTitleColor(Color.parseColor("#ffffff"));
        creator.setAlbumSpanCount(2, 4);
        creator.setButtonInAlbumActivity(false);
        creator.setCamera(false);
        creator.exceptGif(false);
        creator.setAllViewTitle("All");
        creator.setActionBarTitle("Image Library");
        creator.textOnImagesSelectionLimitReached("Do not select more then one");
        creator.textOnNothingSelected("Nothing Selected");
        creator.startAlbum();
    }

    /**
     * Inflates the ad layout with no parent, registers each asset view with the ad view, and fills
     * them. Headline and call to action are always set. Icon, star rating and advertiser are
     * checked for null first.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.unifiednativeads, null);

        nativeAd.getVideoController().setVideoLifecycleCallbacks(new NativeVideoCallbacks(this));

        // The asset views must be registered before setNativeAd so the SDK can track them for the
        // ad.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon, rating or advertiser makes its view INVISIBLE rather than GONE, so the
        // ad layout keeps its size.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Tells the Google Mobile Ads SDK that this view is populated with this native ad.
        adView.setNativeAd(nativeAd);

        // Adds to the container rather than replacing its contents, so each populated ad adds one
        // more child.
        adContainer.addView(adView);
    }

    /**
     * Static entry point for listener classes that hold the activity; it just forwards to
     * populateNativeAd.
     */
    static void showNativeAd(SelectImageActivity activity, UnifiedNativeAd nativeAd) {
        activity.populateNativeAd(nativeAd);
    }

    /**
     * Shows the interstitial only if it has finished loading. The result tells the caller whether
     * show was called, for example false while the request is still in flight.
     */
    final boolean showInterstitialIfLoaded() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else
            return false;
    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    final void openSelectFrame() {
        Intent intent = new Intent(getApplicationContext(), SelectFrameActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
    }

    /**
     * Results are delegated to EasyImage, which routes a picked image to PickedImageCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new PickedImageCallback(this));
    }

    /**
     * Each external intent is wrapped in try/catch, so a device with no matching app shows a toast
     * instead of crashing.
     */
    public void onClick(View view) {
        Intent rateIntent;

        switch (view.getId()) {
            case R.id.ivStart:

                pickImages();
                break;

            case R.id.ivMoreapp:
                try {
                    rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example+Studio&c=apps"));
                    startActivity(rateIntent);

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Activity not found", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.ivRateus:
                try {
                    rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(rateIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Activity not found", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivShareapp:
                try {
                    Intent shareintent = new Intent();
                    shareintent.setAction(Intent.ACTION_SEND);
                    // The share text is built from the app_name resource and this package's store
                    // page link.
                    shareintent.putExtra(Intent.EXTRA_TEXT, "Hey guys look at this awesome app for " + getResources().getString(R.string.app_name) + ", Please download and review it.==>  https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareintent.setType("text/plain");
                    startActivity(shareintent);

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Activity not found", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.ivMyCreation:

                openGallery();

                break;
        }
    }

    public void openGallery() {
        startActivity(new Intent(SelectImageActivity.this, GalleryActivity.class));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(R.layout.select_image);

        // Runtime permissions exist from API 23. Only CAMERA is checked, but
        // when it is missing the storage permissions are asked for as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when CAMERA is denied. The storage permissions ride along
            // in the same request with request code 101.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }

        }

        this.prevView = findViewById(R.id.prev);

        ImageView ivStart = findViewById(R.id.ivStart);
        ImageView ivMyCreation = findViewById(R.id.ivMyCreation);
        ImageView ivRateus = findViewById(R.id.ivRateus);
        ImageView ivShareapp = findViewById(R.id.ivShareapp);
        ImageView ivMoreapp = findViewById(R.id.ivMoreapp);
        adContainer = findViewById(R.id.fl_adplaceholder);

        ivStart.setOnClickListener(this);
        ivMyCreation.setOnClickListener(this);
        ivRateus.setOnClickListener(this);
        ivShareapp.setOnClickListener(this);
        ivMoreapp.setOnClickListener(this);

        // The ad unit id must be set before loadInterstitialAd issues its request. The listener is
        // attached first so it observes that load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));

        interstitialAd.setAdListener(new InterstitialListener(this));

        loadInterstitialAd();
        loadNativeAd();

    }

    /**
     * Permission results are ignored here. pickImages asks for camera permission again on every
     * tap, so a grant made now takes effect on the next pick.
     */
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
    }
}
