/*
 * Only keeps the settings: each setter stores its value and nothing reads it, unlike FishBun,
 * whose album screens use them. startAlbum() opens the system's content picker in place of
 * FishBun's own album screens.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

/**
 * Stand-in for FishBun's picker settings. The setters keep what they are given; startAlbum()
 * starts the system's image picker for a result, which the caller hands to the photo picker
 * library (EasyImage) in onActivityResult.
 */
public class FishBunCreator {
    /** Request code of the picker; the result handler takes every code. */
    private static final int PICK_REQUEST = 27;

    private final Activity activity;
    final GlideAdapter imageAdapter;
    int maxCount, minCount, pickerSpanCount, titleColor, albumSpanPortrait, albumSpanLandscape;
    int actionBarColor, statusBarColor;
    boolean statusBarLight, useDetailView, buttonInAlbumActivity, camera, exceptGif;
    String title, allViewTitle, limitReachedText, nothingSelectedText;

    FishBunCreator(Activity activity, GlideAdapter imageAdapter) {
        this.activity = activity;
        this.imageAdapter = imageAdapter;
    }

    public void setIsUseDetailView(boolean value) { useDetailView = value; }

    public void setButtonInAlbumActivity(boolean value) { buttonInAlbumActivity = value; }

    public void setCamera(boolean value) { camera = value; }

    public void exceptGif(boolean value) { exceptGif = value; }

    public void setMaxCount(int count) { maxCount = count; }

    public void setMinCount(int count) { minCount = count; }

    public void setPickerSpanCount(int spanCount) { pickerSpanCount = spanCount; }

    public void setActionBarTitleColor(int color) { titleColor = color; }

    public void setAlbumSpanCount(int portrait, int landscape) {
        albumSpanPortrait = portrait;
        albumSpanLandscape = landscape;
    }

    public void setActionBarColor(int actionBarColor, int statusBarColor, boolean statusBarLight) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        this.statusBarLight = statusBarLight;
    }

    public void setActionBarTitle(String text) { title = text; }

    public void setAllViewTitle(String text) { allViewTitle = text; }

    public void textOnImagesSelectionLimitReached(String text) { limitReachedText = text; }

    public void textOnNothingSelected(String text) { nothingSelectedText = text; }

    /**
     * The intent asks for no multiple selection, so one image comes back whatever maxCount holds.
     */
    public void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_REQUEST);
    }
}
