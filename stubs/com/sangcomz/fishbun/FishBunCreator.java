package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.a.a.a.a_2;

/**
 * Stand-in for FishBun's picker settings, under the names its callers use. The setters keep what
 * they are given; a() starts the system's image picker for a result, which the caller hands to
 * the photo picker library (EasyImage) in onActivityResult.
 */
public class FishBunCreator {
    /** Request code of the picker; the result handler takes every code. */
    private static final int PICK_REQUEST = 27;

    private final Activity activity;
    final a_2 imageAdapter;
    int maxCount, minCount, pickerSpanCount, titleColor, albumSpanPortrait, albumSpanLandscape;
    int actionBarColor, statusBarColor;
    boolean statusBarLight;
    // What these four switches mean is not known from the callers, which turn all of them off.
    boolean switchA, switchB, switchC, switchD;
    String title, allViewTitle, limitReachedText, nothingSelectedText;

    FishBunCreator(Activity activity, a_2 imageAdapter) {
        this.activity = activity;
        this.imageAdapter = imageAdapter;
    }

    public void a(boolean value) { switchA = value; }

    public void b(boolean value) { switchB = value; }

    public void c(boolean value) { switchC = value; }

    public void d(boolean value) { switchD = value; }

    public void b(int count) { maxCount = count; }

    public void c(int count) { minCount = count; }

    public void d(int spanCount) { pickerSpanCount = spanCount; }

    public void a(int color) { titleColor = color; }

    public void a(int portrait, int landscape) {
        albumSpanPortrait = portrait;
        albumSpanLandscape = landscape;
    }

    public void a(int actionBarColor, int statusBarColor, boolean statusBarLight) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        this.statusBarLight = statusBarLight;
    }

    public void a(String text) { title = text; }

    public void b(String text) { allViewTitle = text; }

    public void c(String text) { limitReachedText = text; }

    public void d(String text) { nothingSelectedText = text; }

    public void a() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_REQUEST);
    }
}
